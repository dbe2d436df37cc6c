package com.ralnoren.khbnew.view.conf;

import com.ralnoren.khbnew.ui.home_all.bean.ConfListBean;
import com.ralnoren.khbnew.view.BaseView;

/** Gets a page of meetings. */
public interface GetConfListView extends BaseView {
    /** page is the page this reply was asked for. */
    void onGetConfListSuccess(ConfListBean bean, int page);
}
