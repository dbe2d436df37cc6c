/*
 * Attaches a HistoryBillFragment to its inflated layout. The constructor assigns the header, list,
 * refresh layout and the label and underline views of the four tabs into the fragment's fields. It
 * also connects each of the four tab containers to the fragment's single onClickView handler
 * through debouncing listeners. unbind clears all those fields and listeners, and a second call
 * fails.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class HistoryBillFragment_ViewBinding implements Unbinder {
  private HistoryBillFragment target;

  /**
   * The four tab containers are kept only so unbind can detach their listeners. The fragment has
   * no fields for them.
   */
  private View llAll;

  private View llSuccess;

  private View llFail;

  private View llCancle;

  @UiThread
  public HistoryBillFragment_ViewBinding(final HistoryBillFragment target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.recycleList = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'recycleList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    // Underline views are bound as plain View, so only their presence is checked, not their type.
    target.viewAll = Utils.findRequiredView(source, R.id.view_all, "field 'viewAll'");
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.viewSuccess = Utils.findRequiredView(source, R.id.view_success, "field 'viewSuccess'");
    target.tvFail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tvFail'", TextView.class);
    target.viewFail = Utils.findRequiredView(source, R.id.view_fail, "field 'viewFail'");
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.viewCancle = Utils.findRequiredView(source, R.id.view_cancle, "field 'viewCancle'");
    // One local variable is reused for all four containers, and each one is saved to its own field
    // before the next lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'onClickView'");
    llAll = view;
    // All four containers call the same onClickView, which tells the tabs apart by view id.
    // Debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_success, "method 'onClickView'");
    llSuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fail, "method 'onClickView'");
    llFail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancle, "method 'onClickView'");
    llCancle = view;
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
    HistoryBillFragment target = this.target;
    // target is set to null right after this check, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.recycleList = null;
    target.refreshLayout = null;
    target.tvAll = null;
    target.viewAll = null;
    target.tvSuccess = null;
    target.viewSuccess = null;
    target.tvFail = null;
    target.viewFail = null;
    target.tvCancle = null;
    target.viewCancle = null;

    // Listeners are removed before the references are dropped, so a later tap cannot reach the
    // fragment after its fields are cleared.
    llAll.setOnClickListener(null);
    llAll = null;
    llSuccess.setOnClickListener(null);
    llSuccess = null;
    llFail.setOnClickListener(null);
    llFail = null;
    llCancle.setOnClickListener(null);
    llCancle = null;
  }
}
