/*
 * Binds the views of EditPrivateConfInfoFragment's layout to that fragment's fields and sends taps
 * on three views to its onViewClicked method, and unbind undoes both. The constructor looks up
 * each id under the source view and fails at once if a required view is missing or has the wrong
 * type. It sets fields in layout order, assigning each clickable field before that view's listener
 * is attached. Three views are kept in private fields so that unbind can still detach their
 * listeners after the target reference has been dropped.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Item.ChooseNormalItemView;

public class EditPrivateConfInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private EditPrivateConfInfoFragment target;

  /**
   * These keep the views that carry click listeners. ll_confMode has no field on the target, and
   * unbind nulls the other target fields before it removes any listener.
   */
  private View llConfNameUserInfoClickable;
  private View rlConfdocClickable;
  private View llConfModeClickable;

  @UiThread
  public EditPrivateConfInfoFragment_ViewBinding(final EditPrivateConfInfoFragment target, View source) {
    this.target = target;

    target.tvConfId = Utils.findRequiredViewAsType(source, R.id.tv_conf_id, "field 'tvConfId'", TextView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.tvConfName = Utils.findRequiredViewAsType(source, R.id.tv_conf_name, "field 'tvConfName'", TextView.class);
    View view;
    // This view is both a field and a click source, so it is looked up once and then cast; the
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.ll_conf_name_user_info, "field 'llConfNameUserInfo' and method 'onViewClicked'");
    target.llConfNameUserInfo = Utils.castView(view, R.id.ll_conf_name_user_info, "field 'llConfNameUserInfo'", LinearLayout.class);
    llConfNameUserInfoClickable = view;
    // All three listeners forward the tapped view to the same onViewClicked, so the fragment has
    // to tell them apart by id. The debouncing listener ignores a second tap that arrives too
    // quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etMainPassword = Utils.findRequiredViewAsType(source, R.id.et_main_password, "field 'etMainPassword'", EditText.class);
    target.tvLiveId = Utils.findRequiredViewAsType(source, R.id.tv_live_id, "field 'tvLiveId'", TextView.class);
    target.tvLiveName = Utils.findRequiredViewAsType(source, R.id.tv_live_name, "field 'tvLiveName'", TextView.class);
    target.tvLivePsd = Utils.findRequiredViewAsType(source, R.id.tv_live_psd, "field 'tvLivePsd'", TextView.class);
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.tvDoc = Utils.findRequiredViewAsType(source, R.id.tv_doc, "field 'tvDoc'", TextView.class);
    target.open_camera = Utils.findRequiredViewAsType(source, R.id.open_camera, "field 'open_camera'", ChooseNormalItemView.class);
    target.open_main_camera = Utils.findRequiredViewAsType(source, R.id.open_main_camera, "field 'open_main_camera'", ChooseNormalItemView.class);
    view = Utils.findRequiredView(source, R.id.rl_confdoc, "field 'rlConfdoc' and method 'onViewClicked'");
    target.rlConfdoc = Utils.castView(view, R.id.rl_confdoc, "field 'rlConfdoc'", RelativeLayout.class);
    rlConfdocClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewConfdoc = Utils.findRequiredView(source, R.id.view_confdoc, "field 'viewConfdoc'");
    // ll_confMode is bound only as a click source with no field on the fragment, so
    // llConfModeClickable is the only reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.ll_confMode, "method 'onViewClicked'");
    llConfModeClickable = view;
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
    EditPrivateConfInfoFragment target = this.target;
    // A second call to unbind stops here with an exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfId = null;
    target.headerView = null;
    target.tvConfName = null;
    target.llConfNameUserInfo = null;
    target.etPassword = null;
    target.etMainPassword = null;
    target.tvLiveId = null;
    target.tvLiveName = null;
    target.tvLivePsd = null;
    target.tvMode = null;
    target.tvDoc = null;
    target.open_camera = null;
    target.open_main_camera = null;
    target.rlConfdoc = null;
    target.viewConfdoc = null;

    // Clearing the listeners means these views no longer hold the anonymous classes, which capture
    // the fragment.
    llConfNameUserInfoClickable.setOnClickListener(null);
    llConfNameUserInfoClickable = null;
    rlConfdocClickable.setOnClickListener(null);
    rlConfdocClickable = null;
    llConfModeClickable.setOnClickListener(null);
    llConfModeClickable = null;
  }
}
