/*
 * Binds the fragment's views by id into its fields when created, and points six of them (refresh
 * text, left rows 1, 2, 2b, 3 and the second content panel) at the fragment's onClickView.
 * Clickable views are also kept in this object's own fields so unbind can still detach their
 * listeners after it has cleared the fragment's fields. unbind undoes everything once and refuses
 * a second call.
 */
package com.evtatro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class FragmentLogin_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private FragmentLogin target;
  /**
   * Clickable views kept here separately from the fragment's fields, because unbind nulls those
   * fields first and still needs these to remove the listeners.
   */
  private View tvRefreshView;
  private View llLeft1View;
  private View llLeft2View;
  private View llLeft2BView;
  private View llLeft3View;
  private View ll2ContentBView;

  /**
   * Must run on the UI thread against the fragment's inflated root; every id looked up must exist
   * in that layout.
   */
  @UiThread
  public FragmentLogin_ViewBinding(final FragmentLogin target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the field, stored, then given its
    // listener.
    View view;
    // Throws if the id is missing or the view is of another type; the quoted text names the field
    // in that error.
    target.mListConf2 = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'mListConf2'", RecyclerView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // Found as a plain View first, so the same instance can be both cast for the field and kept
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClickView'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    tvRefreshView = view;
    // ButterKnife's debouncing listener ignores further clicks, on any such listener, until the
    // current click has been handled and the main loop has run once more, so a double tap calls
    // onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_1, "field 'llleft1' and method 'onClickView'");
    target.llleft1 = Utils.castView(view, R.id.ll_left_1, "field 'llleft1'", LinearLayout.class);
    llLeft1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Views bound with findRequiredViewAsType alone get no listener, such as ll_left_1_b and the
    // indicator images.
    target.imgnot1 = Utils.findRequiredViewAsType(source, R.id.img_not1, "field 'imgnot1'", ImageView.class);
    target.llleft1b = Utils.findRequiredViewAsType(source, R.id.ll_left_1_b, "field 'llleft1b'", LinearLayout.class);
    target.imgnot1b = Utils.findRequiredViewAsType(source, R.id.img_not1_b, "field 'imgnot1b'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_left_2, "field 'llleft2' and method 'onClickView'");
    target.llleft2 = Utils.castView(view, R.id.ll_left_2, "field 'llleft2'", LinearLayout.class);
    llLeft2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.imgnot2 = Utils.findRequiredViewAsType(source, R.id.img_not2, "field 'imgnot2'", ImageView.class);
    // The "b" variant of row 2 is clickable, unlike the "b" variants of rows 1 and 3.
    view = Utils.findRequiredView(source, R.id.ll_left_2_b, "field 'llleft2b' and method 'onClickView'");
    target.llleft2b = Utils.castView(view, R.id.ll_left_2_b, "field 'llleft2b'", LinearLayout.class);
    llLeft2BView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.imgnot2b = Utils.findRequiredViewAsType(source, R.id.img_not2_b, "field 'imgnot2b'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_left_3, "field 'llleft3' and method 'onClickView'");
    target.llleft3 = Utils.castView(view, R.id.ll_left_3, "field 'llleft3'", LinearLayout.class);
    llLeft3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.imgnot3 = Utils.findRequiredViewAsType(source, R.id.img_not3, "field 'imgnot3'", ImageView.class);
    target.llleft3b = Utils.findRequiredViewAsType(source, R.id.ll_left_3_b, "field 'llleft3b'", LinearLayout.class);
    target.imgnot3b = Utils.findRequiredViewAsType(source, R.id.img_not3_b, "field 'imgnot3b'", ImageView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", RelativeLayout.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.ll2content = Utils.findRequiredViewAsType(source, R.id.ll_2_content, "field 'll2content'", LinearLayout.class);
    // The last of the six clickable views; all six share onClickView, which must tell them apart
    // by the view passed in.
    view = Utils.findRequiredView(source, R.id.ll_2_content_b, "field 'll2contentb' and method 'onClickView'");
    target.ll2contentb = Utils.castView(view, R.id.ll_2_content_b, "field 'll2contentb'", LinearLayout.class);
    ll2ContentBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Must be called once, typically when the fragment's view is destroyed, so the fragment no
   * longer holds its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentLogin target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared, including non-clickable ones, so the fragment must not touch
    // these views after unbind.
    target.mListConf2 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.mRefreshLayout = null;
    target.tvRefresh = null;
    target.llleft1 = null;
    target.imgnot1 = null;
    target.llleft1b = null;
    target.imgnot1b = null;
    target.llleft2 = null;
    target.imgnot2 = null;
    target.llleft2b = null;
    target.imgnot2b = null;
    target.llleft3 = null;
    target.imgnot3 = null;
    target.llleft3b = null;
    target.imgnot3b = null;
    target.ll1 = null;
    target.ll2 = null;
    target.llParent = null;
    target.ll2content = null;
    target.ll2contentb = null;

    // Listeners are removed through the kept views, since the fragment's own fields are already
    // null.
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    llLeft1View.setOnClickListener(null);
    llLeft1View = null;
    llLeft2View.setOnClickListener(null);
    llLeft2View = null;
    llLeft2BView.setOnClickListener(null);
    llLeft2BView = null;
    llLeft3View.setOnClickListener(null);
    llLeft3View = null;
    ll2ContentBView.setOnClickListener(null);
    ll2ContentBView = null;
  }
}
