package com.ralnoren.khbnew.view.common;

import com.ralnoren.khbnew.bean.FindCustomersBean;
import com.ralnoren.khbnew.view.BaseView;

/** Gets the remote-assistance customer found for a call. */
public interface FindCustomersView extends BaseView {
    void onFindCustomers(FindCustomersBean bean);

    /** No free customer (or the lookup was refused). */
    void onFindCustomersError(String errorMsg);
}
