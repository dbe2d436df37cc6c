/*
 * Connects thirteen fields of the pre-login fragment to views in its inflated layout, failing when
 * an id is missing or has the wrong type. Four of them, tv_3 and ll_left_1 to ll_left_3, also get
 * a DebouncingOnClickListener that forwards the click to onClickView. unbind nulls every field,
 * detaches the four listeners and clears the target, so it can run only once.
 */
package com.evtatro.fragment;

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

public class FragmentnotLogint_ViewBinding implements Unbinder {
  private FragmentnotLogint target;

  /**
   * These four views are the click targets; holding them lets unbind remove their listeners.
   */
  private View tv3View;

  private View llLeft1View;

  private View llLeft2View;

  private View llLeft3View;

  @UiThread
  public FragmentnotLogint_ViewBinding(final FragmentnotLogint target, View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    View view;
    // Click targets are found as plain Views, kept for unbinding, then cast into the typed field;
    // the text names the field and the handler for the error on a missing id.
    view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv3' and method 'onClickView'");
    target.tv3 = Utils.castView(view, R.id.tv_3, "field 'tv3'", TextView.class);
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded, so onClickView tells the four targets apart by id.
        target.onClickView(p0);
      }
    });
    // Views without handlers are found and checked for type in one call.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.ll2content = Utils.findRequiredViewAsType(source, R.id.ll_2_content, "field 'll2content'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_left_1, "field 'llleft1' and method 'onClickView'");
    target.llleft1 = Utils.castView(view, R.id.ll_left_1, "field 'llleft1'", LinearLayout.class);
    llLeft1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_2, "field 'llleft2' and method 'onClickView'");
    target.llleft2 = Utils.castView(view, R.id.ll_left_2, "field 'llleft2'", LinearLayout.class);
    llLeft2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_3, "field 'llleft3' and method 'onClickView'");
    target.llleft3 = Utils.castView(view, R.id.ll_left_3, "field 'llleft3'", LinearLayout.class);
    llLeft3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.imgnot1 = Utils.findRequiredViewAsType(source, R.id.img_not1, "field 'imgnot1'", ImageView.class);
    target.imgnot2 = Utils.findRequiredViewAsType(source, R.id.img_not2, "field 'imgnot2'", ImageView.class);
    target.imgnot3 = Utils.findRequiredViewAsType(source, R.id.img_not3, "field 'imgnot3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentnotLogint target = this.target;
    // A second unbind reaches this check and throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.llParent = null;
    target.ll1 = null;
    target.ll2content = null;
    target.ll2 = null;
    target.llleft1 = null;
    target.llleft2 = null;
    target.llleft3 = null;
    target.imgnot1 = null;
    target.imgnot2 = null;
    target.imgnot3 = null;

    // Listeners are detached before the references drop, so the views stop calling into a fragment
    // whose fields are now null.
    tv3View.setOnClickListener(null);
    tv3View = null;
    llLeft1View.setOnClickListener(null);
    llLeft1View = null;
    llLeft2View.setOnClickListener(null);
    llLeft2View = null;
    llLeft3View.setOnClickListener(null);
    llLeft3View = null;
  }
}
