/*
 * Looks up nine views in the inflated layout by id and stores them in FragmentChangGui's
 * package-visible fields; unbind sets the same fields back to null and may be called only once per
 * instance.
 */
package com.evtatro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class FragmentChangGui_ViewBinding implements Unbinder {
  private FragmentChangGui target;

  @UiThread
  public FragmentChangGui_ViewBinding(FragmentChangGui target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view has another type, naming the field in the message, so a layout change fails here
    // instead of later with a null.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
    target.rl3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl3'", RelativeLayout.class);
    target.rlRestart = Utils.findRequiredViewAsType(source, R.id.rl_restart, "field 'rlRestart'", RelativeLayout.class);
    target.rlQuite = Utils.findRequiredViewAsType(source, R.id.rl_quite, "field 'rlQuite'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChangGui target = this.target;
    // A second unbind fails fast; target is cleared before the fields so this instance cannot
    // clear them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.rl2 = null;
    target.rl3 = null;
    target.rlRestart = null;
    target.rlQuite = null;
  }
}
