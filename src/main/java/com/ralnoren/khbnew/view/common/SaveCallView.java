package com.ralnoren.khbnew.view.common;

import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.view.BaseView;

/** Gets the answer to a logged call. */
public interface SaveCallView extends BaseView {
    void onSaveCall(BaseBean bean);
}
