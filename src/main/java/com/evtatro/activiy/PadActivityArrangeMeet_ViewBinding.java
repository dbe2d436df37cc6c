/*
 * Binds views from the arrange-meeting activity's layout to fields on a PadActivityArrangeMeet
 * instance and sends clicks on many of those views to the target's single onClickView method. The
 * constructor runs every lookup once on the UI thread, storing each view on the target as it is
 * found. For each view that gets a listener it also keeps a private reference. unbind later uses
 * these references to detach the listeners, after nulling the target's fields. The target field is
 * the shared state: it is non-null from construction until the one permitted unbind call.
 */
package com.evtatro.activiy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

/**
 * Implements Unbinder so the owner can release every binding with one unbind call when the views
 * go away.
 */
public class PadActivityArrangeMeet_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind sets it to null and checks it first, which is
   * how a second unbind is detected.
   */
  private PadActivityArrangeMeet target;

  /**
   * These per-view fields exist only for views given a click listener, so unbind can remove each
   * listener. Views bound purely as target fields, such as llParent, the flags and the edit texts,
   * get no entry here. The ll_time views are the reverse: they have an entry here but no target
   * field.
   */
  private View tv1View;
  private View tv2View;
  private View tv3View;
  private View img1View;
  private View img11View;
  private View img2View;
  private View img22View;
  private View imgl11View;
  private View imgl22View;
  private View imgll11View;
  private View imgll22View;
  private View imglll11View;
  private View imglll22View;
  private View imgllll11View;
  private View imgllll22View;
  private View img3View;
  private View img33View;
  private View tvConfirmView;
  private View tvCancelView;
  private View rlCloseView;
  private View llGaojiView;
  private View llTime1View;
  private View llTime2View;
  private View llTime3View;
  private View llTime4View;
  private View llTime5View;

  /**
   * Searches from the window's decor view, so the activity must already have set its content view.
   * If it has not, the first required lookup fails.
   */
  @UiThread
  public PadActivityArrangeMeet_ViewBinding(PadActivityArrangeMeet target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in source order and assign target fields immediately. If one throws, the target
   * fields set before it stay assigned, and no binding object is returned to unbind them.
   */
  @UiThread
  public PadActivityArrangeMeet_ViewBinding(final PadActivityArrangeMeet target, View source) {
    this.target = target;

    // Bound only as a field: no listener and no private reference, so unbind just nulls the target
    // field.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", ScrollView.class);
    // Reused as a scratch holder for each clickable view between its lookup, cast, reference
    // capture and listener setup.
    View view;
    // The description string only feeds the error message if the ID is absent. Lookup and cast are
    // split here because the same view is both stored on the target and given a listener, unlike
    // the one-step findRequiredViewAsType used for field-only views.
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onClickView'");
    target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
    // Kept so unbind can later call setOnClickListener(null) on exactly this view.
    tv1View = view;
    // Every listener in this class forwards to the same onClickView with the clicked view, so the
    // target must tell the sources apart by the view it receives. The debouncing base class
    // suppresses rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // llZhou is field-only, so it sits between the clickable tv_1 and tv_2 bindings without a
    // listener.
    target.llZhou = Utils.findRequiredViewAsType(source, R.id.ll_zhouqi, "field 'llZhou'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onClickView'");
    target.tv2 = Utils.castView(view, R.id.tv_2, "field 'tv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv3' and method 'onClickView'");
    target.tv3 = Utils.castView(view, R.id.tv_3, "field 'tv3'", TextView.class);
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // From here the image bindings come in pairs per ID stem: for example img_1 and img_11, img_2
    // and img_22. Both members of these first pairs are clickable.
    view = Utils.findRequiredView(source, R.id.img_1, "field 'img1' and method 'onClickView'");
    target.img1 = Utils.castView(view, R.id.img_1, "field 'img1'", ImageView.class);
    img1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_11, "field 'img11' and method 'onClickView'");
    target.img11 = Utils.castView(view, R.id.img_11, "field 'img11'", ImageView.class);
    img11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_2, "field 'img2' and method 'onClickView'");
    target.img2 = Utils.castView(view, R.id.img_2, "field 'img2'", ImageView.class);
    img2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_22, "field 'img22' and method 'onClickView'");
    target.img22 = Utils.castView(view, R.id.img_22, "field 'img22'", ImageView.class);
    img22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // For the l, ll, lll and llll stems only the doubled ID is clickable. For example img_l1 is
    // bound as a plain ImageView field, while img_l11 gets both a field and a listener.
    target.imgl1 = Utils.findRequiredViewAsType(source, R.id.img_l1, "field 'imgl1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_l11, "field 'imgl11' and method 'onClickView'");
    target.imgl11 = Utils.castView(view, R.id.img_l11, "field 'imgl11'", ImageView.class);
    imgl11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.imgl2 = Utils.findRequiredViewAsType(source, R.id.img_l2, "field 'imgl2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_l22, "field 'imgl22' and method 'onClickView'");
    target.imgl22 = Utils.castView(view, R.id.img_l22, "field 'imgl22'", ImageView.class);
    imgl22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.imgll1 = Utils.findRequiredViewAsType(source, R.id.img_ll1, "field 'imgll1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_ll11, "field 'imgll11' and method 'onClickView'");
    target.imgll11 = Utils.castView(view, R.id.img_ll11, "field 'imgll11'", ImageView.class);
    imgll11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.imgll2 = Utils.findRequiredViewAsType(source, R.id.img_ll2, "field 'imgll2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_ll22, "field 'imgll22' and method 'onClickView'");
    target.imgll22 = Utils.castView(view, R.id.img_ll22, "field 'imgll22'", ImageView.class);
    imgll22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.imglll1 = Utils.findRequiredViewAsType(source, R.id.img_lll1, "field 'imglll1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_lll11, "field 'imglll11' and method 'onClickView'");
    target.imglll11 = Utils.castView(view, R.id.img_lll11, "field 'imglll11'", ImageView.class);
    imglll11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.imglll2 = Utils.findRequiredViewAsType(source, R.id.img_lll2, "field 'imglll2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_lll22, "field 'imglll22' and method 'onClickView'");
    target.imglll22 = Utils.castView(view, R.id.img_lll22, "field 'imglll22'", ImageView.class);
    imglll22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // Same split for the llll stem: imgllll1 is field-only and imgllll11 is clickable.
    target.imgllll1 = Utils.findRequiredViewAsType(source, R.id.img_llll1, "field 'imgllll1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_llll11, "field 'imgllll11' and method 'onClickView'");
    target.imgllll11 = Utils.castView(view, R.id.img_llll11, "field 'imgllll11'", ImageView.class);
    imgllll11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.imgllll2 = Utils.findRequiredViewAsType(source, R.id.img_llll2, "field 'imgllll2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_llll22, "field 'imgllll22' and method 'onClickView'");
    target.imgllll22 = Utils.castView(view, R.id.img_llll22, "field 'imgllll22'", ImageView.class);
    imgllll22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // img_3 and img_33 are both clickable, like the img_1 and img_2 pairs.
    view = Utils.findRequiredView(source, R.id.img_3, "field 'img3' and method 'onClickView'");
    target.img3 = Utils.castView(view, R.id.img_3, "field 'img3'", ImageView.class);
    img3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_33, "field 'img33' and method 'onClickView'");
    target.img33 = Utils.castView(view, R.id.img_33, "field 'img33'", ImageView.class);
    img33View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // Five flag images, imgDown and four edit texts are bound as fields only. The target reads or
    // changes them itself; clicks on them are not routed by this class.
    target.flag1 = Utils.findRequiredViewAsType(source, R.id.flag_1, "field 'flag1'", ImageView.class);
    target.flag2 = Utils.findRequiredViewAsType(source, R.id.flag_2, "field 'flag2'", ImageView.class);
    target.flag3 = Utils.findRequiredViewAsType(source, R.id.flag_3, "field 'flag3'", ImageView.class);
    target.flag4 = Utils.findRequiredViewAsType(source, R.id.flag_4, "field 'flag4'", ImageView.class);
    target.flag5 = Utils.findRequiredViewAsType(source, R.id.flag_5, "field 'flag5'", ImageView.class);
    target.imgDown = Utils.findRequiredViewAsType(source, R.id.img_down, "field 'imgDown'", ImageView.class);
    target.edt1 = Utils.findRequiredViewAsType(source, R.id.edt_1, "field 'edt1'", EditText.class);
    target.edt2 = Utils.findRequiredViewAsType(source, R.id.edt_2, "field 'edt2'", EditText.class);
    target.edt3 = Utils.findRequiredViewAsType(source, R.id.edt_3, "field 'edt3'", EditText.class);
    target.edt4 = Utils.findRequiredViewAsType(source, R.id.edt_4, "field 'edt4'", EditText.class);
    // Confirm and cancel go through the same onClickView as every other clickable view here, so
    // any difference in handling depends only on the clicked view.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClickView'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClickView'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // rlClose is cast to RelativeLayout and llGaoji below to LinearLayout. If the layout declares
    // a different class for either ID, castView fails instead of returning a wrong type.
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClickView'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gaoji, "field 'llGaoji' and method 'onClickView'");
    target.llGaoji = Utils.castView(view, R.id.ll_gaoji, "field 'llGaoji'", LinearLayout.class);
    llGaojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // The five ll_time views are looked up only to attach listeners: there is no target field,
    // which is why the description names just the method. The private reference is the only place
    // these views are held.
    view = Utils.findRequiredView(source, R.id.ll_time_1, "method 'onClickView'");
    llTime1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_2, "method 'onClickView'");
    llTime2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_3, "method 'onClickView'");
    llTime3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_4, "method 'onClickView'");
    llTime4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_5, "method 'onClickView'");
    llTime5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the target's fields can still be nulled after this.target itself is
    // cleared.
    PadActivityArrangeMeet target = this.target;
    // Unbinding twice is treated as a caller error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps so the binding is marked released as early as possible.
    this.target = null;

    // Nulls each target field that the constructor assigned, so the activity no longer holds these
    // views. The ll_time views never had target fields and do not appear in this block.
    target.llParent = null;
    target.tv1 = null;
    target.llZhou = null;
    target.tv2 = null;
    target.tv3 = null;
    target.img1 = null;
    target.img11 = null;
    target.img2 = null;
    target.img22 = null;
    target.imgl1 = null;
    target.imgl11 = null;
    target.imgl2 = null;
    target.imgl22 = null;
    target.imgll1 = null;
    target.imgll11 = null;
    target.imgll2 = null;
    target.imgll22 = null;
    target.imglll1 = null;
    target.imglll11 = null;
    target.imglll2 = null;
    target.imglll22 = null;
    target.imgllll1 = null;
    target.imgllll11 = null;
    target.imgllll2 = null;
    target.imgllll22 = null;
    target.img3 = null;
    target.img33 = null;
    target.flag1 = null;
    target.flag2 = null;
    target.flag3 = null;
    target.flag4 = null;
    target.flag5 = null;
    target.imgDown = null;
    target.edt1 = null;
    target.edt2 = null;
    target.edt3 = null;
    target.edt4 = null;
    target.tvConfirm = null;
    target.tvCancel = null;
    target.rlClose = null;
    target.llGaoji = null;

    // Each listener captured the final target, so removing it drops the view-to-activity
    // reference. The private reference is then nulled too, and the same pair of steps repeats for
    // every clickable view.
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    img1View.setOnClickListener(null);
    img1View = null;
    img11View.setOnClickListener(null);
    img11View = null;
    img2View.setOnClickListener(null);
    img2View = null;
    img22View.setOnClickListener(null);
    img22View = null;
    imgl11View.setOnClickListener(null);
    imgl11View = null;
    imgl22View.setOnClickListener(null);
    imgl22View = null;
    imgll11View.setOnClickListener(null);
    imgll11View = null;
    imgll22View.setOnClickListener(null);
    imgll22View = null;
    imglll11View.setOnClickListener(null);
    imglll11View = null;
    imglll22View.setOnClickListener(null);
    imglll22View = null;
    imgllll11View.setOnClickListener(null);
    imgllll11View = null;
    imgllll22View.setOnClickListener(null);
    imgllll22View = null;
    img3View.setOnClickListener(null);
    img3View = null;
    img33View.setOnClickListener(null);
    img33View = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    llGaojiView.setOnClickListener(null);
    llGaojiView = null;
    // The ll_time views are detached here even though they had no target fields to clear above.
    llTime1View.setOnClickListener(null);
    llTime1View = null;
    llTime2View.setOnClickListener(null);
    llTime2View = null;
    llTime3View.setOnClickListener(null);
    llTime3View = null;
    llTime4View.setOnClickListener(null);
    llTime4View = null;
    llTime5View.setOnClickListener(null);
    llTime5View = null;
  }
}
