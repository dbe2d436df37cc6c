/*
 * Connects ConfModeFragment to its inflated layout: the constructor looks up each view by resource
 * ID, assigns it to the matching fragment field, and attaches click listeners to the four
 * selectable mode rows. ButterKnife.bind in the fragment's onCreateView constructs this binder
 * with the fragment and its root view. Clicks on the four rows are forwarded to the fragment's
 * onClickView. unbind reverses the work by nulling every fragment field and removing the row
 * listeners, and it may run only once.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class ConfModeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ConfModeFragment target;

  /**
   * The four clickable rows are also kept here so unbind can remove their listeners after the
   * fragment's own fields are cleared.
   */
  private View freeCameraClickView;

  private View mainBroadcastClickView;

  private View mainCameraClickView;

  private View intercomClickView;

  /**
   * Any required view that is missing or of the wrong type throws during construction, and the
   * description string names the field or method in that error.
   */
  @UiThread
  public ConfModeFragment_ViewBinding(ConfModeFragment target, View source) {
    this.target = target;

    // Views without click handlers are found and cast in a single step.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.ivFreeCamera = Utils.findRequiredViewAsType(source, R.id.iv_freeCamera, "field 'ivFreeCamera'", ImageView.class);
    target.ivMainBroadcast = Utils.findRequiredViewAsType(source, R.id.iv_mainBroadcast, "field 'ivMainBroadcast'", ImageView.class);
    target.ivMainCamera = Utils.findRequiredViewAsType(source, R.id.iv_mainCamera, "field 'ivMainCamera'", ImageView.class);
    target.ivIntercom = Utils.findRequiredViewAsType(source, R.id.iv_intercom, "field 'ivIntercom'", ImageView.class);
    View view;
    // Clickable rows are fetched as plain View first so the same reference can receive the
    // listener and be stored, then cast separately for the typed field.
    view = Utils.findRequiredView(source, R.id.rl_freeCamera, "field 'rlFreeCamera' and method 'onClickView'");
    target.rlFreeCamera = Utils.castView(view, R.id.rl_freeCamera, "field 'rlFreeCamera'", RelativeLayout.class);
    freeCameraClickView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so fast double taps do not reach onClickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.viewFreeCamera = Utils.findRequiredView(source, R.id.view_freeCamera, "field 'viewFreeCamera'");
    target.tvFreeCamera = Utils.findRequiredViewAsType(source, R.id.tv_freeCamera, "field 'tvFreeCamera'", TextView.class);
    target.viewFreeCamera1 = Utils.findRequiredView(source, R.id.view_freeCamera1, "field 'viewFreeCamera1'");
    view = Utils.findRequiredView(source, R.id.rl_mainBroadcast, "field 'rlMainBroadcast' and method 'onClickView'");
    target.rlMainBroadcast = Utils.castView(view, R.id.rl_mainBroadcast, "field 'rlMainBroadcast'", RelativeLayout.class);
    mainBroadcastClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.viewMainBroadcast = Utils.findRequiredView(source, R.id.view_mainBroadcast, "field 'viewMainBroadcast'");
    target.tvMainBroadcast = Utils.findRequiredViewAsType(source, R.id.tv_mainBroadcast, "field 'tvMainBroadcast'", TextView.class);
    target.viewMainBroadcast1 = Utils.findRequiredView(source, R.id.view_mainBroadcast1, "field 'viewMainBroadcast1'");
    view = Utils.findRequiredView(source, R.id.rl_mainCamera, "field 'rlMainCamera' and method 'onClickView'");
    target.rlMainCamera = Utils.castView(view, R.id.rl_mainCamera, "field 'rlMainCamera'", RelativeLayout.class);
    mainCameraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.viewMainCamera = Utils.findRequiredView(source, R.id.view_mainCamera, "field 'viewMainCamera'");
    target.tvMainCamera = Utils.findRequiredViewAsType(source, R.id.tv_mainCamera, "field 'tvMainCamera'", TextView.class);
    target.viewMainCamera1 = Utils.findRequiredView(source, R.id.view_mainCamera1, "field 'viewMainCamera1'");
    view = Utils.findRequiredView(source, R.id.rl_intercom, "field 'rlIntercom' and method 'onClickView'");
    target.rlIntercom = Utils.castView(view, R.id.rl_intercom, "field 'rlIntercom'", RelativeLayout.class);
    intercomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.viewIntercom = Utils.findRequiredView(source, R.id.view_intercom, "field 'viewIntercom'");
    target.tvIntercom = Utils.findRequiredViewAsType(source, R.id.tv_intercom, "field 'tvIntercom'", TextView.class);
    target.viewIntercom1 = Utils.findRequiredView(source, R.id.view_intercom1, "field 'viewIntercom1'");
    // The EHS, voice conference call and online training rows are bound only as fields and get no
    // listener.
    target.rlEhs = Utils.findRequiredViewAsType(source, R.id.rl_ehs, "field 'rlEhs'", RelativeLayout.class);
    target.viewEhs = Utils.findRequiredView(source, R.id.view_ehs, "field 'viewEhs'");
    target.tvEhs = Utils.findRequiredViewAsType(source, R.id.tv_ehs, "field 'tvEhs'", TextView.class);
    target.viewEhs1 = Utils.findRequiredView(source, R.id.view_ehs1, "field 'viewEhs1'");
    target.rlVoiceConfCall = Utils.findRequiredViewAsType(source, R.id.rl_voice_conf_call, "field 'rlVoiceConfCall'", RelativeLayout.class);
    target.viewVoiceConfCall = Utils.findRequiredView(source, R.id.view_voice_conf_call, "field 'viewVoiceConfCall'");
    target.tvVoiceConfCall = Utils.findRequiredViewAsType(source, R.id.tv_voice_conf_call, "field 'tvVoiceConfCall'", TextView.class);
    target.viewVoiceConfCall1 = Utils.findRequiredView(source, R.id.view_voice_conf_call1, "field 'viewVoiceConfCall1'");
    target.rlOnlineTrainingMeeting = Utils.findRequiredViewAsType(source, R.id.rl_online_training_meeting, "field 'rlOnlineTrainingMeeting'", RelativeLayout.class);
    target.viewOnlineTrainingMeeting = Utils.findRequiredView(source, R.id.view_online_training_meeting, "field 'viewOnlineTrainingMeeting'");
    target.tvOnlineTrainingMeeting = Utils.findRequiredViewAsType(source, R.id.tv_online_training_meeting, "field 'tvOnlineTrainingMeeting'", TextView.class);
  }

  /**
   * Call on the main thread once the fragment's views are no longer used, so the fragment stops
   * holding references to them.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConfModeFragment target = this.target;
    // A second call finds target already null and fails here instead of touching views that have
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields ensures that a failure later in this method still leaves
    // the binder marked as unbound.
    this.target = null;

    target.headerView = null;
    target.ivFreeCamera = null;
    target.ivMainBroadcast = null;
    target.ivMainCamera = null;
    target.ivIntercom = null;
    target.rlFreeCamera = null;
    target.viewFreeCamera = null;
    target.tvFreeCamera = null;
    target.viewFreeCamera1 = null;
    target.rlMainBroadcast = null;
    target.viewMainBroadcast = null;
    target.tvMainBroadcast = null;
    target.viewMainBroadcast1 = null;
    target.rlMainCamera = null;
    target.viewMainCamera = null;
    target.tvMainCamera = null;
    target.viewMainCamera1 = null;
    target.rlIntercom = null;
    target.viewIntercom = null;
    target.tvIntercom = null;
    target.viewIntercom1 = null;
    target.rlEhs = null;
    target.viewEhs = null;
    target.tvEhs = null;
    target.viewEhs1 = null;
    target.rlVoiceConfCall = null;
    target.viewVoiceConfCall = null;
    target.tvVoiceConfCall = null;
    target.viewVoiceConfCall1 = null;
    target.rlOnlineTrainingMeeting = null;
    target.viewOnlineTrainingMeeting = null;
    target.tvOnlineTrainingMeeting = null;

    // Removing the listeners drops the anonymous classes that capture the binder, so the rows no
    // longer route clicks to a fragment whose fields are null.
    freeCameraClickView.setOnClickListener(null);
    freeCameraClickView = null;
    mainBroadcastClickView.setOnClickListener(null);
    mainBroadcastClickView = null;
    mainCameraClickView.setOnClickListener(null);
    mainCameraClickView = null;
    intercomClickView.setOnClickListener(null);
    intercomClickView = null;
  }
}
