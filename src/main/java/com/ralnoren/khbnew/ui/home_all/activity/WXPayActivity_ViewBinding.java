/*
 * Binds the sure view of a WXPayActivity to a debounced listener that calls onClickView. unbind
 * removes that listener and throws if it is called a second time.
 */
package com.ralnoren.khbnew.ui.home_all.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class WXPayActivity_ViewBinding implements Unbinder {
    private WXPayActivity target;

    private View tvSureView;

    @UiThread
    public WXPayActivity_ViewBinding(WXPayActivity target) {
        // The one-argument form roots the lookup at the window's decor view, which is the form
        // that binding the activity itself uses.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WXPayActivity_ViewBinding(final WXPayActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClickView'");
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickView(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        WXPayActivity target = this.target;
        // Clearing target before this check on the first call makes a repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The listener captures the activity, so removing it drops the view's reference to that
        // activity.
        tvSureView.setOnClickListener(null);
        tvSureView = null;

    }
}
