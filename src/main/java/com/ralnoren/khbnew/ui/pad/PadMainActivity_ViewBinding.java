/*
 * Binds eleven clickable LinearLayouts in a PadMainActivity's view tree. The constructor looks up
 * each one, stores eight of them in the activity's fields, and sends clicks on all eleven to
 * target.onViewClicked. Each view is also kept in a private field of this binder so unbind can
 * later detach its listener. unbind works only once: it nulls the activity's fields, removes every
 * listener and clears the target, so a second call throws.
 */
package com.ralnoren.khbnew.ui.pad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class PadMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private PadMainActivity target;

  /**
   * This field and the ten like it exist only so unbind can reach each view again to clear its
   * click listener.
   */
  private View view2131296767;

  private View view2131296811;

  private View view2131296741;

  private View view2131296780;

  private View view2131296784;

  private View view2131296751;

  private View view2131296782;

  private View view2131296760;

  private View view2131296781;

  private View view2131296787;

  private View view2131296785;

  @UiThread
  public PadMainActivity_ViewBinding(PadMainActivity target) {
    // Searches the whole window through its decor view, so every id must be somewhere in the
    // activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PadMainActivity_ViewBinding(final PadMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view has this id; the quoted text names the field and method
    // in that error message.
    view = Utils.findRequiredView(source, R.id.ll_join_meeting, "field 'llJoinMeeting' and method 'onViewClicked'");
    // castView checks the found view is a LinearLayout before it is stored in the activity's
    // field.
    target.llJoinMeeting = Utils.castView(view, R.id.ll_join_meeting, "field 'llJoinMeeting'", LinearLayout.class);
    view2131296767 = view;
    // The debouncing listener drops a tap that comes too soon after an earlier one, so one quick
    // double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on, so this one method handles all eleven layouts.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_meeting, "field 'llStartMeeting' and method 'onViewClicked'");
    target.llStartMeeting = Utils.castView(view, R.id.ll_start_meeting, "field 'llStartMeeting'", LinearLayout.class);
    view2131296811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply_meeting, "field 'llApplyMeeting' and method 'onViewClicked'");
    target.llApplyMeeting = Utils.castView(view, R.id.ll_apply_meeting, "field 'llApplyMeeting'", LinearLayout.class);
    view2131296741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_map_location, "field 'llMapLocation' and method 'onViewClicked'");
    target.llMapLocation = Utils.castView(view, R.id.ll_map_location, "field 'llMapLocation'", LinearLayout.class);
    view2131296780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessaage' and method 'onViewClicked'");
    target.llMessaage = Utils.castView(view, R.id.ll_message, "field 'llMessaage'", LinearLayout.class);
    view2131296784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact, "field 'llContact' and method 'onViewClicked'");
    target.llContact = Utils.castView(view, R.id.ll_contact, "field 'llContact'", LinearLayout.class);
    view2131296751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_meeting_doc, "field 'llMeetingDoc' and method 'onViewClicked'");
    target.llMeetingDoc = Utils.castView(view, R.id.ll_meeting_doc, "field 'llMeetingDoc'", LinearLayout.class);
    view2131296782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_find, "field 'llFind' and method 'onViewClicked'");
    target.llFind = Utils.castView(view, R.id.ll_find, "field 'llFind'", LinearLayout.class);
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This and the next two layouts have no field in the activity; they are looked up only to
    // attach the shared click handler, so no cast is done.
    view = Utils.findRequiredView(source, R.id.ll_meeting, "method 'onViewClicked'");
    view2131296781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my, "method 'onViewClicked'");
    view2131296787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'onViewClicked'");
    view2131296785 = view;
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
    // Copied to a local so the field can be cleared before any of the other work runs.
    PadMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to views it no longer owns once the bindings are cleared.
    target.llJoinMeeting = null;
    target.llStartMeeting = null;
    target.llApplyMeeting = null;
    target.llMapLocation = null;
    target.llMessaage = null;
    target.llContact = null;
    target.llMeetingDoc = null;
    target.llFind = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding the
    // activity.
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
    view2131296780.setOnClickListener(null);
    view2131296780 = null;
    view2131296784.setOnClickListener(null);
    view2131296784 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
    view2131296782.setOnClickListener(null);
    view2131296782 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
    view2131296781.setOnClickListener(null);
    view2131296781 = null;
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
    view2131296785.setOnClickListener(null);
    view2131296785 = null;
  }
}
