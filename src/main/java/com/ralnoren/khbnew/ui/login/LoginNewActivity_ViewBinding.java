/*
 * Connects LoginNewActivity to its layout by filling the tvSwitch and tvSelect fields and routing
 * clicks on rl_login_code through a debouncing listener to onClickView. unbind clears those fields
 * and the listener, and throws if called a second time.
 */
package com.ralnoren.khbnew.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
  private LoginNewActivity target;

  private View rlLoginCodeView;

  @UiThread
  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    // Searching from the decor view requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    View view;
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select_login, "field 'tvSelect'", TextView.class);
    // Only the row's view is kept here, so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.rl_login_code, "method 'onClickView'");
    rlLoginCodeView = view;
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
    LoginNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSwitch = null;
    target.tvSelect = null;

    rlLoginCodeView.setOnClickListener(null);
    rlLoginCodeView = null;
  }
}
