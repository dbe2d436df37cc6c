/*
 * Finds the four views of PadActivityHome by id in a root view, by default the window's decor
 * view, and stores them in its fields; unbind sets those fields back to null.
 */
package com.evtatro.activiy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class PadActivityHome_ViewBinding implements Unbinder {
  private PadActivityHome target;

  @UiThread
  public PadActivityHome_ViewBinding(PadActivityHome target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PadActivityHome_ViewBinding(PadActivityHome target, View source) {
    this.target = target;

    target.imgSet = Utils.findRequiredViewAsType(source, R.id.img_set, "field 'imgSet'", ImageView.class);
    target.tvPeiDui = Utils.findRequiredViewAsType(source, R.id.tv_peidui, "field 'tvPeiDui'", TextView.class);
    target.tvIP = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIP'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PadActivityHome target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSet = null;
    target.tvPeiDui = null;
    target.tvIP = null;
    target.frameLayout = null;
  }
}
