/*
 * Binds the views of a FragmentFuWuPeiZhi layout into the fragment's fields and sends clicks on
 * six of them to the fragment's onClickView. The constructor looks up each view under the given
 * source view and keeps the clickable ones in its own fields. unbind then clears the fragment's
 * fields and removes those listeners, and it may run only once per binding.
 */
package com.evtatro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class FragmentFuWuPeiZhi_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null is what makes a second unbind call
   * throw.
   */
  private FragmentFuWuPeiZhi target;

  /**
   * Kept so that unbind can remove the click listener from each of these views. The fragment's own
   * fields are cleared before that happens, so these fields are the only handles left.
   */
  private View ll1ClickView;
  private View ll2ClickView;
  private View tvs2ClickView;
  private View tvs1ClickView;
  private View tvhClickView;
  private View tvConfirmClickView;

  @UiThread
  public FragmentFuWuPeiZhi_ViewBinding(final FragmentFuWuPeiZhi target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is absent from source or its view is not
    // of the stated class. The quoted text names the field in that failure.
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv_11, "field 'tv11'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_1, "field 'll1' and method 'onClickView'");
    target.ll1 = Utils.castView(view, R.id.ll_1, "field 'll1'", LinearLayout.class);
    ll1ClickView = view;
    // Clicks go through a debouncing listener, so taps that arrive in quick succession call
    // onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_2, "field 'll2' and method 'onClickView'");
    target.ll2 = Utils.castView(view, R.id.ll_2, "field 'll2'", LinearLayout.class);
    ll2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.tv22 = Utils.findRequiredViewAsType(source, R.id.tv_22, "field 'tv22'", TextView.class);
    target.edt2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'edt2'", EditText.class);
    target.edt1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'edt1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_s2, "field 'tvs2' and method 'onClickView'");
    target.tvs2 = Utils.castView(view, R.id.tv_s2, "field 'tvs2'", TextView.class);
    tvs2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_s1, "field 'tvs1' and method 'onClickView'");
    target.tvs1 = Utils.castView(view, R.id.tv_s1, "field 'tvs1'", TextView.class);
    tvs1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_h, "field 'tvh' and method 'onClickView'");
    target.tvh = Utils.castView(view, R.id.tv_h, "field 'tvh'", TextView.class);
    tvhClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClickView'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // lls is only looked up and gets no listener, so unbind just sets it to null.
    target.lls = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'lls'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFuWuPeiZhi target = this.target;
    // The target is read into a local and this.target is cleared before anything else. A repeat
    // call therefore fails here, before it reaches the listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv11 = null;
    target.ll1 = null;
    target.ll2 = null;
    target.tv22 = null;
    target.edt2 = null;
    target.edt1 = null;
    target.tvs2 = null;
    target.tvs1 = null;
    target.tvh = null;
    target.tvConfirm = null;
    target.lls = null;

    // Removing each listener drops its reference to the old fragment, which the anonymous listener
    // holds through target.
    ll1ClickView.setOnClickListener(null);
    ll1ClickView = null;
    ll2ClickView.setOnClickListener(null);
    ll2ClickView = null;
    tvs2ClickView.setOnClickListener(null);
    tvs2ClickView = null;
    tvs1ClickView.setOnClickListener(null);
    tvs1ClickView = null;
    tvhClickView.setOnClickListener(null);
    tvhClickView = null;
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;
  }
}
