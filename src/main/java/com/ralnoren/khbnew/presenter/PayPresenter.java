/*
 * Requests the order list for one payment status and passes it to onPlanListSuccess, casting mView
 * to OrderListNewView when called; a refusal goes to onError.
 */
package com.ralnoren.khbnew.presenter;

import android.content.Context;

import com.ralnoren.khbnew.view.BaseView;
import com.ralnoren.khbnew.view.pay.OrderListNewView;

/** The user's orders. */
public class PayPresenter extends BasePresenter {

    public PayPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /** payStatus: "all", "1" paid, "0" unpaid, "2" cancelled. */
    public void planrecord(String token, String payStatus) {
        request(api().planrecord(token, payStatus), ((OrderListNewView) mView)::onPlanListSuccess);
    }
}
