/*
 * Reuses the team file screen for meeting documents. The three hooks give TeamFragment the backend
 * type "confdoc", this fragment's layout and the title of the add action. After the parent builds
 * the view, the header gets its title and back handling.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.home_all.TeamFragment;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.widget.Common.HeaderView;

/** The user's meeting documents: the team files' list, refresh and add, for the backend's "confdoc" files, under a header. */
public class ConfDocFragment extends TeamFragment {

    HeaderView headerView;

    @Override
    protected String type() {
        return "confdoc";
    }

    @Override
    protected int layout() {
        return R.layout.fragment_conf_doc;
    }

    @Override
    protected int addTitle() {
        return R.string.add_conf_doc;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The left image shows only where isTabletDevice is false; a left tap pops this fragment
        // through FragmentManagerUtil.
        headerView.setHeader(getString(R.string.conf_doc)).setLeftImage(!APPUtil.isTabletDevice(mContext))
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        FragmentManagerUtil.popBackStack(getFragmentManager(), mContext);
                    }

                    @Override
                    public void onRightClick() {
                    }
                });
        return view;
    }
}
