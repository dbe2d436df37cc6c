package com.ralnoren.khbnew.view.conf;

import com.ralnoren.khbnew.view.BaseView;

/** Gets the answer to an edited meeting. */
public interface EditConfView extends BaseView {
    void onEditConfSuccess(String msg);
}
