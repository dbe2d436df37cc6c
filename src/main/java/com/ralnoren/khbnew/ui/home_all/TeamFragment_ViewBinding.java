/*
 * Wires a TeamFragment to its inflated layout. The constructor looks up the refresh layout and the
 * recycler view and writes them into the fragment's fields. It also attaches a debounced click
 * listener on the add view that forwards to the fragment's onClickView. unbind reverses all of
 * this, and only the first call on a binding succeeds.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class TeamFragment_ViewBinding implements Unbinder {
    private TeamFragment target;

    private View tvAddView;

    @UiThread
    public TeamFragment_ViewBinding(final TeamFragment target, View source) {
        this.target = target;
        // The quoted description names the binding in the error that is raised when the id is
        // missing from source or the view has the wrong type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClickView'");
        // The view is kept so unbind can remove the listener later.
        tvAddView = view;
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
        TeamFragment target = this.target;
        // Clearing target first makes a second unbind call fail here instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;

        tvAddView.setOnClickListener(null);
        tvAddView = null;

    }
}
