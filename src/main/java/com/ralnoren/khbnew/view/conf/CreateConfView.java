package com.ralnoren.khbnew.view.conf;

import com.ralnoren.khbnew.ui.home_all.bean.CidBean;
import com.ralnoren.khbnew.view.BaseView;

/** Gets the new meeting number. */
public interface CreateConfView extends BaseView {
    void onCreateConfSuccess(CidBean bean);
}
