package com.ralnoren.khbnew.presenter;

import android.content.Context;

import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.view.BaseView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Runs a backend call off the main thread and answers on it: a successful answer goes to the caller's action, a
 * refused one (success false) to onRefused with the server's msg, a failed request to the view's onError.
 */
public class BasePresenter {
    protected final Context mContext;
    protected final BaseView mView;

    public BasePresenter(Context context, BaseView view) {
        mContext = context;
        mView = view;
    }

    protected ApiManager api() {
        return ApiManager.getInstance();
    }

    protected <T extends BaseBean> void request(Observable<T> call, Action1<T> onSuccess) {
        request(call, onSuccess, mView::onError);
    }

    protected <T extends BaseBean> void request(Observable<T> call, Action1<T> onSuccess, Action1<String> onRefused) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.isSuccess()) {
                        onSuccess.call(bean);
                    } else {
                        onRefused.call(bean.getMsg());
                    }
                }, e -> mView.onError(e.getMessage()));
    }
}
