/*
 * Connects the PadJoinMeetInput layout to the activity's fields and sends clicks on all fourteen
 * clickable views to the activity's single onClickView. These are the ten digit keys, backspace,
 * confirm, join and close. The two-argument constructor looks up each id under a root view and
 * assigns the typed view to the activity; for clickable ones it also keeps its own reference and
 * attaches a forwarding listener. unbind must run exactly once after binding: it nulls the
 * activity's seventeen view fields, then removes and forgets each of the fourteen listeners, and a
 * second call throws.
 */
package com.evtatro.activiy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class PadJoinMeetInput_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null in unbind, which is how a repeated unbind is detected.
   */
  private PadJoinMeetInput target;

  private View clickTv1Key;
  private View clickTv2Key;
  private View clickTv3Key;
  private View clickTv4Key;
  private View clickTv5Key;
  private View clickTv6Key;
  private View clickTv7Key;
  private View clickTv8Key;
  private View clickTv9Key;
  private View clickTv0Key;
  private View clickTvHuitui;
  private View clickTvConfirm;
  private View clickTvJoin;
  private View clickRlClose;

  /**
   * Uses the window's decor view as the root, so ids anywhere in the activity's content are
   * searched. It must run after setContentView, or the required lookups throw.
   */
  @UiThread
  public PadJoinMeetInput_ViewBinding(PadJoinMeetInput target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup runs in turn, and the first missing or mistyped id throws and stops the rest.
   * Fields assigned before the failure stay set on the activity.
   */
  @UiThread
  public PadJoinMeetInput_ViewBinding(final PadJoinMeetInput target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an IllegalStateException when the id is absent. Its description
    // names both the field and the method, so the message shows what depended on the missing view.
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onClickView'");
    // The cast throws an IllegalStateException if the found view is not a TextView, so a layout
    // that changes a key's type fails at binding time.
    target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
    clickTv1Key = view;
    // Every listener passes the clicked view to the same onClickView, which switches on its id.
    // The debouncing base class ignores further clicks until the main thread has handled the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onClickView'");
    target.tv2 = Utils.castView(view, R.id.tv_2, "field 'tv2'", TextView.class);
    clickTv2Key = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv3' and method 'onClickView'");
    target.tv3 = Utils.castView(view, R.id.tv_3, "field 'tv3'", TextView.class);
    clickTv3Key = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "field 'tv4' and method 'onClickView'");
    target.tv4 = Utils.castView(view, R.id.tv_4, "field 'tv4'", TextView.class);
    clickTv4Key = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "field 'tv5' and method 'onClickView'");
    target.tv5 = Utils.castView(view, R.id.tv_5, "field 'tv5'", TextView.class);
    clickTv5Key = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "field 'tv6' and method 'onClickView'");
    target.tv6 = Utils.castView(view, R.id.tv_6, "field 'tv6'", TextView.class);
    clickTv6Key = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7, "field 'tv7' and method 'onClickView'");
    target.tv7 = Utils.castView(view, R.id.tv_7, "field 'tv7'", TextView.class);
    clickTv7Key = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_8, "field 'tv8' and method 'onClickView'");
    target.tv8 = Utils.castView(view, R.id.tv_8, "field 'tv8'", TextView.class);
    clickTv8Key = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_9, "field 'tv9' and method 'onClickView'");
    target.tv9 = Utils.castView(view, R.id.tv_9, "field 'tv9'", TextView.class);
    clickTv9Key = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_0, "field 'tv0' and method 'onClickView'");
    target.tv0 = Utils.castView(view, R.id.tv_0, "field 'tv0'", TextView.class);
    clickTv0Key = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_huitui, "field 'tvhuitui' and method 'onClickView'");
    target.tvhuitui = Utils.castView(view, R.id.tv_huitui, "field 'tvhuitui'", TextView.class);
    clickTvHuitui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvconfirm' and method 'onClickView'");
    target.tvconfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvconfirm'", TextView.class);
    clickTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'tvJoin' and method 'onClickView'");
    target.tvJoin = Utils.castView(view, R.id.tv_join, "field 'tvJoin'", TextView.class);
    clickTvJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // tvnum, ll1 and ll2 take no clicks, so they are looked up directly as their type and get no
    // entry among the click fields.
    target.tvnum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvnum'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClickView'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    clickRlClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PadJoinMeetInput target = this.target;
    // Copying the target to a local and nulling the field first makes unbind one-shot: a second
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields sees null.
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tv9 = null;
    target.tv0 = null;
    target.tvhuitui = null;
    target.tvconfirm = null;
    target.tvJoin = null;
    target.tvnum = null;
    target.ll1 = null;
    target.ll2 = null;
    target.rlClose = null;

    // Each anonymous listener holds the activity, so removing the listeners stops the views from
    // keeping the activity reachable. Nulling the fields then drops this object's own references
    // to the views.
    clickTv1Key.setOnClickListener(null);
    clickTv1Key = null;
    clickTv2Key.setOnClickListener(null);
    clickTv2Key = null;
    clickTv3Key.setOnClickListener(null);
    clickTv3Key = null;
    clickTv4Key.setOnClickListener(null);
    clickTv4Key = null;
    clickTv5Key.setOnClickListener(null);
    clickTv5Key = null;
    clickTv6Key.setOnClickListener(null);
    clickTv6Key = null;
    clickTv7Key.setOnClickListener(null);
    clickTv7Key = null;
    clickTv8Key.setOnClickListener(null);
    clickTv8Key = null;
    clickTv9Key.setOnClickListener(null);
    clickTv9Key = null;
    clickTv0Key.setOnClickListener(null);
    clickTv0Key = null;
    clickTvHuitui.setOnClickListener(null);
    clickTvHuitui = null;
    clickTvConfirm.setOnClickListener(null);
    clickTvConfirm = null;
    clickTvJoin.setOnClickListener(null);
    clickTvJoin = null;
    clickRlClose.setOnClickListener(null);
    clickRlClose = null;
  }
}
