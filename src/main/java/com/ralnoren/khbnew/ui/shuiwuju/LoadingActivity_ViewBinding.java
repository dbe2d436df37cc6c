/*
 * Binds LoadingActivity's cancel-call layout and tip text view to its fields and sends debounced
 * taps on the layout to onClickView. unbind clears both fields and the listener, and it throws if
 * it is called a second time.
 */
package com.ralnoren.khbnew.ui.shuiwuju;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  /**
   * Kept only so unbind can remove the cancel layout's click listener.
   */
  private View view2131296745;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingActivity_ViewBinding(final LoadingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_cancle_call, "field 'llCancleCall' and method 'onClickView'");
    target.llCancleCall = Utils.castView(view, R.id.ll_cancle_call, "field 'llCancleCall'", LinearLayout.class);
    view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The tip view gets no listener, so unbind only has to null its field.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the second unbind call sees null and throws.
    this.target = null;

    target.llCancleCall = null;
    target.tvTip = null;

    view2131296745.setOnClickListener(null);
    view2131296745 = null;
  }
}
