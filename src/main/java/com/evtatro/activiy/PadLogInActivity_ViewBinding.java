/*
 * Binds the login activity's four views by id for ButterKnife, then clears them again on unbind.
 * The one-argument constructor searches the window's decor view, and unbind may run only once per
 * binding.
 */
package com.evtatro.activiy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class PadLogInActivity_ViewBinding implements Unbinder {
  private PadLogInActivity target;

  @UiThread
  public PadLogInActivity_ViewBinding(PadLogInActivity target) {
    // Searches the whole window, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PadLogInActivity_ViewBinding(PadLogInActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails here, and the quoted field
    // name appears in the message.
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.edt1 = Utils.findRequiredViewAsType(source, R.id.edt_1, "field 'edt1'", EditText.class);
    target.edt2 = Utils.findRequiredViewAsType(source, R.id.edt_2, "field 'edt2'", EditText.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PadLogInActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLogin = null;
    target.edt1 = null;
    target.edt2 = null;
    target.rlBack = null;
  }
}
