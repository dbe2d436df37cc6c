/*
 * Connects HomeCloudSpaceFragment's fields to the views in its layout and sends taps on the four
 * tab labels to onClickView. The header and the four card views are bound as fields only. unbind
 * clears every field on the fragment, then removes the four click listeners and drops this
 * object's own references to those views.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class HomeCloudSpaceFragment_ViewBinding implements Unbinder {
  private HomeCloudSpaceFragment target;

  /**
   * Kept so that unbind can remove the listeners after the target reference has been cleared.
   */
  private View tvTeamClickable;
  private View tvMeetingFileClickable;
  private View tvMyFileClickable;
  private View tvPhoneVideoClickable;

  @UiThread
  public HomeCloudSpaceFragment_ViewBinding(final HomeCloudSpaceFragment target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    View view;
    // Looked up once and then cast to TextView; a missing or mistyped view fails here, with the
    // description naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_team, "field 'tvTeam' and method 'onClickView'");
    target.tvTeam = Utils.castView(view, R.id.tv_team, "field 'tvTeam'", TextView.class);
    tvTeamClickable = view;
    // Each listener passes the tapped view to onClickView, which switches on its id. Taps that
    // come too quickly after one another are debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_meeting_file, "field 'tvMeetingFile' and method 'onClickView'");
    target.tvMeetingFile = Utils.castView(view, R.id.tv_meeting_file, "field 'tvMeetingFile'", TextView.class);
    tvMeetingFileClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.cardView1 = Utils.findRequiredViewAsType(source, R.id.card_view1, "field 'cardView1'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_file, "field 'tvMyFile' and method 'onClickView'");
    target.tvMyFile = Utils.castView(view, R.id.tv_my_file, "field 'tvMyFile'", TextView.class);
    tvMyFileClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.cardView2 = Utils.findRequiredViewAsType(source, R.id.card_view2, "field 'cardView2'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_video, "field 'tvPhoneVideo' and method 'onClickView'");
    target.tvPhoneVideo = Utils.castView(view, R.id.tv_phone_video, "field 'tvPhoneVideo'", TextView.class);
    tvPhoneVideoClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.cardView3 = Utils.findRequiredViewAsType(source, R.id.card_view3, "field 'cardView3'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCloudSpaceFragment target = this.target;
    // The guard makes unbind work only once per binding, and the fragment calls it in
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.tvTeam = null;
    target.cardView = null;
    target.tvMeetingFile = null;
    target.cardView1 = null;
    target.tvMyFile = null;
    target.cardView2 = null;
    target.tvPhoneVideo = null;
    target.cardView3 = null;

    // Each listener captures the fragment, so removing the listeners stops these views from
    // keeping the fragment reachable.
    tvTeamClickable.setOnClickListener(null);
    tvTeamClickable = null;
    tvMeetingFileClickable.setOnClickListener(null);
    tvMeetingFileClickable = null;
    tvMyFileClickable.setOnClickListener(null);
    tvMyFileClickable = null;
    tvPhoneVideoClickable.setOnClickListener(null);
    tvPhoneVideoClickable = null;
  }
}
