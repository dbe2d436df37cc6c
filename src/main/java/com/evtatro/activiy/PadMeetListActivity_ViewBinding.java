/*
 * Connects a PadMeetListActivity to its views. The constructor looks up each required view in the
 * source hierarchy and stores typed references on the activity's fields. It also routes clicks on
 * eight views to the activity's single onViewClicked(View) handler through debouncing listeners.
 * The views that get listeners are also kept in this object's own fields, so unbind() can detach
 * them later. The expected order is to construct once and then call unbind() once; a second
 * unbind() throws.
 */
package com.evtatro.activiy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class PadMeetListActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); a null value afterwards marks the binding as
   * cleared.
   */
  private PadMeetListActivity target;

  /**
   * Each view that received a click listener is kept here. Four of them (tv_start, tv_copy,
   * tv_top_1, rl_2) have no field on the activity, so these fields are the only way unbind() can
   * reach them.
   */
  private View llMyView;
  private View tvTop3View;
  private View tvDelView;
  private View tvEditView;
  private View tvStartView;
  private View tvCopyView;
  private View tvTop1View;
  private View rlTwoView;

  @UiThread
  public PadMeetListActivity_ViewBinding(PadMeetListActivity target) {
    // The window's decor view is the search root, so every id below must be somewhere in the
    // activity's content. A missing view, or one of the wrong type, makes the required lookups
    // throw while the binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PadMeetListActivity_ViewBinding(final PadMeetListActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a listener: the view is
    // found once, cast to the field's type, remembered and then given its listener.
    View view;
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_my, "field 'llmy' and method 'onViewClicked'");
    target.llmy = Utils.castView(view, R.id.ll_my, "field 'llmy'", LinearLayout.class);
    llMyView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mListConf2 = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'mListConf2'", RecyclerView.class);
    target.tvMid1 = Utils.findRequiredViewAsType(source, R.id.tv_mid_1, "field 'tvMid1'", TextView.class);
    target.tvMid2 = Utils.findRequiredViewAsType(source, R.id.tv_mid_2, "field 'tvMid2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_top_3, "field 'tvTop3' and method 'onViewClicked'");
    // Bound as an ImageView, so the layout view with id tv_top_3 must be an ImageView or castView
    // throws.
    target.tvTop3 = Utils.castView(view, R.id.tv_top_3, "field 'tvTop3'", ImageView.class);
    tvTop3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRight1 = Utils.findRequiredViewAsType(source, R.id.tv_right1, "field 'tvRight1'", TextView.class);
    target.tvRight2 = Utils.findRequiredViewAsType(source, R.id.tv_right2, "field 'tvRight2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onViewClicked'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views only get listeners and no activity field receives them. The activity
    // can tell them apart only through the View passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'onViewClicked'");
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top_1, "method 'onViewClicked'");
    tvTop1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_2, "method 'onViewClicked'");
    rlTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PadMeetListActivity target = this.target;
    // The first call nulls target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields means later use of these views fails fast with a
    // NullPointerException instead of touching a detached layout.
    target.ll1 = null;
    target.ll2 = null;
    target.llmy = null;
    target.mListConf2 = null;
    target.tvMid1 = null;
    target.tvMid2 = null;
    target.tvTop3 = null;
    target.tvRight1 = null;
    target.tvRight2 = null;
    target.tvDel = null;
    target.tvEdit = null;

    // Removing each listener drops the view's link to the anonymous listener, which captures
    // target; each field is then nulled.
    llMyView.setOnClickListener(null);
    llMyView = null;
    tvTop3View.setOnClickListener(null);
    tvTop3View = null;
    tvDelView.setOnClickListener(null);
    tvDelView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    tvTop1View.setOnClickListener(null);
    tvTop1View = null;
    rlTwoView.setOnClickListener(null);
    rlTwoView = null;
  }
}
