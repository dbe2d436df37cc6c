package com.ralnoren.khbnew.view.pay;

import com.ralnoren.khbnew.ui.my_all.bean.OrderListData;
import com.ralnoren.khbnew.view.BaseView;

/** Gets the orders of one pay status. */
public interface OrderListNewView extends BaseView {
    void onPlanListSuccess(OrderListData data);
}
