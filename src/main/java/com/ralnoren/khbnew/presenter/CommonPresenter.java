/*
 * Sends the version-check, customer and call-log requests through BasePresenter.request, casting
 * mView to the view interface each answer needs at the moment of the call.
 */
package com.ralnoren.khbnew.presenter;

import android.content.Context;

import com.ralnoren.khbnew.view.BaseView;
import com.ralnoren.khbnew.view.common.FindCustomersView;
import com.ralnoren.khbnew.view.common.GetCheckVersionView;
import com.ralnoren.khbnew.view.common.SaveCallView;

/** Version check and remote-assistance calls; the view implements the view interface of each call it makes. */
public class CommonPresenter extends BasePresenter {

    public CommonPresenter(Context context, BaseView view) {
        super(context, view);
    }

    public void update(String versionCode, String processName) {
        // The cast is evaluated when update is called, so a view that lacks GetCheckVersionView
        // fails with ClassCastException then, not when the answer arrives.
        request(api().update(versionCode, processName), ((GetCheckVersionView) mView)::onSuccess);
    }

    public void findCustomers(String token) {
        FindCustomersView view = (FindCustomersView) mView;
        // Unlike the other calls here, a refused answer goes to onFindCustomersError with the
        // server's msg instead of to onError.
        request(api().findCustomers(token), view::onFindCustomers, view::onFindCustomersError);
    }

    public void savecallLog(String token, int status, String meetingId) {
        request(api().savecallLog(token, status, meetingId), ((SaveCallView) mView)::onSaveCall);
    }

    public void errorCallLog(String token, String meetingId) {
        // Both call-log requests answer through the same onSaveCall, so the view cannot tell which
        // one replied.
        request(api().errorCallLog(token, meetingId), ((SaveCallView) mView)::onSaveCall);
    }
}
