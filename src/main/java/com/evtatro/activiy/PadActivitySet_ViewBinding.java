/*
 * Connects the views of the PadActivitySet layout to the activity's fields and sends clicks on the
 * eight containers rl_1 to rl_8 to the activity's onClickView method. The two-argument constructor
 * looks up each id under a root view and assigns the typed view to the activity. For each
 * clickable view it also keeps its own reference, so unbind can detach the listener later. unbind
 * must run exactly once after binding: it nulls the activity's fields, then removes each listener,
 * and a second call throws.
 */
package com.evtatro.activiy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class PadActivitySet_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null in unbind, which is how a repeated unbind is detected.
   */
  private PadActivitySet target;

  /**
   * Views that received a click listener. They are held here as well as in the activity, so unbind
   * can still remove the listeners after the activity's own fields have been nulled.
   */
  private View clickRl1;
  private View clickRl2;
  private View clickRl3;
  private View clickRl4;
  private View clickRl5;
  private View clickRl6;
  private View clickRl7;
  private View clickRl8;

  /**
   * Uses the window's decor view as the root, so ids anywhere in the activity's content are
   * searched. It must run after setContentView, or the required lookups find nothing and throw.
   */
  @UiThread
  public PadActivitySet_ViewBinding(PadActivitySet target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PadActivitySet_ViewBinding(final PadActivitySet target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an IllegalStateException naming the quoted field when the id is
    // absent. A layout that lacks any of these ids therefore fails here, not later with a null
    // field.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    // Clickable views are found once as a plain View, then cast for the field and reused as the
    // listener host. This way the field and the listener always refer to the same instance.
    view = Utils.findRequiredView(source, R.id.rl_1, "field 'rl1' and method 'onClickView'");
    target.rl1 = Utils.castView(view, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
    clickRl1 = view;
    // The listener captures the final target and passes on the clicked view, so the activity's
    // single onClickView must tell the eight containers apart by id. The debouncing base class
    // ignores further clicks until the main thread has handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_2, "field 'rl2' and method 'onClickView'");
    target.rl2 = Utils.castView(view, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
    clickRl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_3, "field 'rl3' and method 'onClickView'");
    target.rl3 = Utils.castView(view, R.id.rl_3, "field 'rl3'", RelativeLayout.class);
    clickRl3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img_4, "field 'img4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_4, "field 'rl4' and method 'onClickView'");
    target.rl4 = Utils.castView(view, R.id.rl_4, "field 'rl4'", RelativeLayout.class);
    clickRl4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.img5 = Utils.findRequiredViewAsType(source, R.id.img_5, "field 'img5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_5, "field 'rl5' and method 'onClickView'");
    target.rl5 = Utils.castView(view, R.id.rl_5, "field 'rl5'", RelativeLayout.class);
    clickRl5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.img6 = Utils.findRequiredViewAsType(source, R.id.img_6, "field 'img6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_6, "field 'rl6' and method 'onClickView'");
    target.rl6 = Utils.castView(view, R.id.rl_6, "field 'rl6'", RelativeLayout.class);
    clickRl6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.img7 = Utils.findRequiredViewAsType(source, R.id.img_7, "field 'img7'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_7, "field 'rl7' and method 'onClickView'");
    target.rl7 = Utils.castView(view, R.id.rl_7, "field 'rl7'", RelativeLayout.class);
    clickRl7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.img8 = Utils.findRequiredViewAsType(source, R.id.img_8, "field 'img8'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_8, "field 'rl8' and method 'onClickView'");
    target.rl8 = Utils.castView(view, R.id.rl_8, "field 'rl8'", RelativeLayout.class);
    clickRl8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PadActivitySet target = this.target;
    // Copying the target to a local and nulling the field first makes unbind one-shot: a second
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.rl1 = null;
    target.rl2 = null;
    target.ll2 = null;
    target.rl3 = null;
    target.img3 = null;
    target.img4 = null;
    target.rl4 = null;
    target.img5 = null;
    target.rl5 = null;
    target.img6 = null;
    target.rl6 = null;
    target.img7 = null;
    target.rl7 = null;
    target.img8 = null;
    target.rl8 = null;
    target.fragment = null;

    // Each anonymous listener holds the activity, so removing the listeners stops the views from
    // keeping the activity reachable after unbinding.
    clickRl1.setOnClickListener(null);
    clickRl1 = null;
    clickRl2.setOnClickListener(null);
    clickRl2 = null;
    clickRl3.setOnClickListener(null);
    clickRl3 = null;
    clickRl4.setOnClickListener(null);
    clickRl4 = null;
    clickRl5.setOnClickListener(null);
    clickRl5 = null;
    clickRl6.setOnClickListener(null);
    clickRl6 = null;
    clickRl7.setOnClickListener(null);
    clickRl7 = null;
    clickRl8.setOnClickListener(null);
    clickRl8 = null;
  }
}
