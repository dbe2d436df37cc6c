/*
 * Connects a VideoServiceFragment to its inflated view. The constructor fills headerView,
 * btnJoinConf and openCamera, and hooks five views to debounced listeners that all call
 * onViewClicked, which tells them apart by id. Each clickable view is kept in its own field so
 * unbind can detach its listener. unbind then nulls the fragment's fields and its own, and a
 * second call throws.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Item.ChooseNormalItemView;
import com.ralnoren.khbnew.widget.Item.NormalButton;

public class VideoServiceFragment_ViewBinding implements Unbinder {
    private VideoServiceFragment target;

    private View btnJoinConfView;
    private View weChatView;
    private View emailView;
    private View shortMsgView;
    private View copyView;

    @UiThread
    public VideoServiceFragment_ViewBinding(final VideoServiceFragment target, View source) {
        this.target = target;

        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
        View view;
        // The join button is both a bound field and a click source. It is looked up once as a
        // plain View, cast to NormalButton for the field, and kept for the listener.
        view = Utils.findRequiredView(source, R.id.btn_join_conf, "field 'btnJoinConf' and method 'onViewClicked'");
        target.btnJoinConf = Utils.castView(view, R.id.btn_join_conf, "field 'btnJoinConf'", NormalButton.class);
        btnJoinConfView = view;
        // The debouncing listener ignores a click that arrives right behind another, so a quick
        // double tap does not run the join or share action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // openCamera gets a field but no listener; onViewClicked reads its checked state.
        target.openCamera = Utils.findRequiredViewAsType(source, R.id.open_camera, "field 'openCamera'", ChooseNormalItemView.class);
        // These four views get no fragment fields. Only their listeners are bound, and all of them
        // go to the same handler.
        view = Utils.findRequiredView(source, R.id.itv_we_chat, "method 'onViewClicked'");
        weChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.itv_email, "method 'onViewClicked'");
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.itv_short_msg, "method 'onViewClicked'");
        shortMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.itv_copy, "method 'onViewClicked'");
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoServiceFragment target = this.target;
        // Clearing target first makes any later unbind call fail on this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.btnJoinConf = null;
        target.openCamera = null;

        // The anonymous listeners capture target, so removing them stops the views from holding
        // the fragment after unbind.
        btnJoinConfView.setOnClickListener(null);
        btnJoinConfView = null;
        weChatView.setOnClickListener(null);
        weChatView = null;
        emailView.setOnClickListener(null);
        emailView = null;
        shortMsgView.setOnClickListener(null);
        shortMsgView = null;
        copyView.setOnClickListener(null);
        copyView = null;

    }
}
