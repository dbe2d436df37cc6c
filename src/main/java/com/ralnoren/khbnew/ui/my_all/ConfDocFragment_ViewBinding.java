/*
 * Attaches a ConfDocFragment to its inflated layout. The constructor finds the header, the refresh
 * layout and the list in the source view and stores them in the fragment's fields. It also routes
 * taps on the add view to the fragment's onClickView through a debouncing listener. unbind undoes
 * both steps and may run only once for each binding.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class ConfDocFragment_ViewBinding implements Unbinder {
  private ConfDocFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View tvAddConfdoc;

  @UiThread
  public ConfDocFragment_ViewBinding(final ConfDocFragment target, View source) {
    this.target = target;

    // A required lookup fails with an exception when the id is missing or has the wrong type, so
    // the field is never left null.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_confdoc, "method 'onClickView'");
    tvAddConfdoc = view;
    // The debouncing listener drops rapid repeat taps before they reach onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfDocFragment target = this.target;
    // target is nulled on the first call, so a second call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    tvAddConfdoc.setOnClickListener(null);
    tvAddConfdoc = null;
  }
}
