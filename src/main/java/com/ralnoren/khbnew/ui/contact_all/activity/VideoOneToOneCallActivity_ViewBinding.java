/*
 * Connects a VideoOneToOneCallActivity to its views and disconnects it on unbind. The one-argument
 * constructor uses the window's decor view as the root, so it must run after the content view is
 * set. The two-argument constructor fills the three display fields and routes debounced taps on
 * the change and cancel buttons to onViewClicked.
 */
package com.ralnoren.khbnew.ui.contact_all.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class VideoOneToOneCallActivity_ViewBinding implements Unbinder {
    private VideoOneToOneCallActivity target;

    private View ivChangeView;
    private View ivCancelView;

    @UiThread
    public VideoOneToOneCallActivity_ViewBinding(VideoOneToOneCallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoOneToOneCallActivity_ViewBinding(final VideoOneToOneCallActivity target, View source) {
        this.target = target;

        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
        // These two views exist only as click targets, so no activity field holds them; the binder
        // keeps them so unbind can remove their listeners.
        View view = Utils.findRequiredView(source, R.id.iv_change, "method 'onViewClicked'");
        ivChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view1 = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
        ivCancelView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoOneToOneCallActivity target = this.target;
        // A second unbind throws here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHeader = null;
        target.tvHead = null;
        target.tvHeader = null;

        ivChangeView.setOnClickListener(null);
        ivChangeView = null;
        ivCancelView.setOnClickListener(null);
        ivCancelView = null;
    }
}
