/*
 * Connects GuideActivity to its layout. The constructor looks up each required view under a root
 * view and stores six of them in the activity's fields. It attaches a click listener to seven
 * views, and every one of them forwards the clicked view to the activity's single onViewClicked
 * method. The click-only views are kept here just so unbind can detach their listeners later.
 * Binding must run after the activity's content view is set, and unbind may be called once only,
 * because a second call throws.
 */
package com.ralnoren.khbnew.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Item.NormalButton;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Views that carry a click listener, kept so unbind can remove it; six of them have no field on
   * the activity.
   */
  private View btnJoinConfView;
  private View btnLoginView;
  private View tvSetServerView;
  private View tvServerView;
  private View tvPrivacyPolicyView;
  private View ivQqView;
  private View ivWxView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must already
    // be set or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field or method if the
    // id is missing from source or the view has the wrong type, so the layout must contain every
    // id bound here.
    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
    target.llGuidePoint = Utils.findRequiredViewAsType(source, R.id.ll_guide_point, "field 'llGuidePoint'", LinearLayout.class);
    // The join button is both a field and a click target, so it is found once untyped, cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_join_conf, "field 'btnJoinConf' and method 'onViewClicked'");
    target.btnJoinConf = Utils.castView(view, R.id.btn_join_conf, "field 'btnJoinConf'", NormalButton.class);
    btnJoinConfView = view;
    // The debouncing listener filters out rapid repeat clicks before calling doClick, which hands
    // the clicked view on so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", LinearLayout.class);
    target.llThirdLoginView = Utils.findRequiredViewAsType(source, R.id.ll_thirdlogin_view, "field 'llThirdLoginView'", LinearLayout.class);
    target.llThirdLogin = Utils.findRequiredViewAsType(source, R.id.ll_thirdlogin, "field 'llThirdLogin'", LinearLayout.class);
    // From here on the views only take clicks, and none of them is stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_server, "method 'onViewClicked'");
    tvSetServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_server, "method 'onViewClicked'");
    tvServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onViewClicked'");
    ivQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'onViewClicked'");
    ivWxView = view;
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
    GuideActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpGuide = null;
    target.llGuidePoint = null;
    target.btnJoinConf = null;
    target.llRegister = null;
    target.llThirdLoginView = null;
    target.llThirdLogin = null;

    // Each listener holds the activity, so detaching them stops the views from keeping it
    // reachable.
    btnJoinConfView.setOnClickListener(null);
    btnJoinConfView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvSetServerView.setOnClickListener(null);
    tvSetServerView = null;
    tvServerView.setOnClickListener(null);
    tvServerView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
    ivQqView.setOnClickListener(null);
    ivQqView = null;
    ivWxView.setOnClickListener(null);
    ivWxView = null;
  }
}
