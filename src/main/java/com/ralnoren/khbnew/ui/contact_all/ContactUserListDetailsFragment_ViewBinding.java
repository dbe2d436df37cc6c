/*
 * Connects a ContactUserListDetailsFragment to the views of an inflated layout and later
 * disconnects it. The constructor looks up each required view by id in the given root and stores
 * it in the matching fragment field. It also wires four row containers so that a tap calls the
 * fragment's onClickView with the tapped view. Those four containers are kept in fields of this
 * binder, so unbind can clear every fragment field and remove the click listeners; unbind works
 * once per binder.
 */
package com.ralnoren.khbnew.ui.contact_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class ContactUserListDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; it is set to null by unbind, which is how a second unbind
     * call is detected.
     */
    private ContactUserListDetailsFragment target;

    /**
     * Row views that carry a click listener, held only so unbind can detach those listeners; the
     * other bound views need no listener cleanup.
     */
    private View spthClickView;
    private View yythClickView;
    private View ltClickView;
    private View pmgxClickView;

    @UiThread
    public ContactUserListDetailsFragment_ViewBinding(final ContactUserListDetailsFragment target, View view) {
        this.target = target;

        // Each lookup throws if the id is absent from the root or the view is not of the requested
        // class. The quoted text only names the field in that error message, so a layout lacking
        // header_view fails here instead of leaving headerView null.
        target.headerView = Utils.findRequiredViewAsType(view, R.id.header_view, "field 'headerView'", HeaderView.class);
        target.ivHead = Utils.findRequiredViewAsType(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvHead = Utils.findRequiredViewAsType(view, R.id.tv_head, "field 'tvHead'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_list_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(view, R.id.tv_list_tellphone, "field 'tvPhone'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(view, R.id.tv_header_company, "field 'tvCompany'", TextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(view, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.llPhone = Utils.findRequiredViewAsType(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        target.llCompany = Utils.findRequiredViewAsType(view, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
        target.llPosition = Utils.findRequiredViewAsType(view, R.id.ll_position, "field 'llPosition'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // Looked up as a plain View first because it serves both as a field and as a click target;
        // castView then checks the LinearLayout type, and the description names both uses for the
        // error message.
        View view1 = Utils.findRequiredView(view, R.id.ll_spth, "field 'llSpth' and method 'onClickView'");
        target.llSpth = Utils.castView(view1, R.id.ll_spth, "field 'llSpth'", LinearLayout.class);
        spthClickView = view1;
        // The debouncing listener drops further taps that arrive before clicks are re-enabled on
        // the main thread, so a quick double tap reaches onClickView once. All four rows share
        // that handler and pass the tapped view, so it can tell them apart by id.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        target.ivSpth = Utils.findRequiredViewAsType(view, R.id.iv_spth, "field 'ivSpth'", ImageView.class);
        target.tvSpth = Utils.findRequiredViewAsType(view, R.id.tv_spth, "field 'tvSpth'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.ll_yyth, "field 'llYyth' and method 'onClickView'");
        target.llYyth = Utils.castView(view2, R.id.ll_yyth, "field 'llYyth'", LinearLayout.class);
        yythClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.ivYyth = Utils.findRequiredViewAsType(view, R.id.iv_yyth, "field 'ivYyth'", ImageView.class);
        target.tvYyth = Utils.findRequiredViewAsType(view, R.id.tv_yyth, "field 'tvYyth'", TextView.class);
        View view3 = Utils.findRequiredView(view, R.id.ll_lt, "field 'llLt' and method 'onClickView'");
        target.llLt = Utils.castView(view3, R.id.ll_lt, "field 'llLt'", LinearLayout.class);
        ltClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        target.ivLt = Utils.findRequiredViewAsType(view, R.id.iv_lt, "field 'ivLt'", ImageView.class);
        target.tvLt = Utils.findRequiredViewAsType(view, R.id.tv_lt, "field 'tvLt'", TextView.class);
        View view4 = Utils.findRequiredView(view, R.id.ll_pmgx, "field 'llPmgx' and method 'onClickView'");
        target.llPmgx = Utils.castView(view4, R.id.ll_pmgx, "field 'llPmgx'", LinearLayout.class);
        pmgxClickView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        target.ivPmgx = Utils.findRequiredViewAsType(view, R.id.iv_pmgx, "field 'ivPmgx'", ImageView.class);
        target.tvPmgx = Utils.findRequiredViewAsType(view, R.id.tv_pmgx, "field 'tvPmgx'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reading target into a local and nulling the field first makes a repeated call fail with
        // IllegalStateException instead of touching the views twice.
        ContactUserListDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment fields drops its references to views of a layout that may be
        // discarded, so code running after unbind sees null rather than stale views.
        target.headerView = null;
        target.ivHead = null;
        target.tvHead = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvCompany = null;
        target.tvPosition = null;
        target.llPhone = null;
        target.llCompany = null;
        target.llPosition = null;
        target.recyclerView = null;
        target.llSpth = null;
        target.ivSpth = null;
        target.tvSpth = null;
        target.llYyth = null;
        target.ivYyth = null;
        target.tvYyth = null;
        target.llLt = null;
        target.ivLt = null;
        target.tvLt = null;
        target.llPmgx = null;
        target.ivPmgx = null;
        target.tvPmgx = null;

        // Listeners are removed before the references are dropped; otherwise the views would keep
        // anonymous listeners that still hold the fragment.
        spthClickView.setOnClickListener(null);
        spthClickView = null;
        yythClickView.setOnClickListener(null);
        yythClickView = null;
        ltClickView.setOnClickListener(null);
        ltClickView = null;
        pmgxClickView.setOnClickListener(null);
        pmgxClickView = null;
    }
}
