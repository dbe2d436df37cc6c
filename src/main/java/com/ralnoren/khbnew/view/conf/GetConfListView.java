package com.ralnoren.khbnew.view.conf;

import com.ralnoren.khbnew.ui.home_all.bean.ConfListBean;
import com.ralnoren.khbnew.view.BaseView;

/** Gets a page of meetings. */
public interface GetConfListView extends BaseView {
    void onGetConfListSuccess(ConfListBean bean);
}
