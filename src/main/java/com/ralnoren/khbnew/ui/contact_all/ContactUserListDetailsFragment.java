/*
 * Shows one contact's details from the MemberListBean in the arguments and starts a one-to-one
 * video call to that contact. onCreateView reads the bean, sets up the header, and picks between
 * the avatar image and a two-character text badge. It then fills the phone, company and position
 * rows through show, which hides a row whose value is empty. onClickView reads the same bean
 * field, so it depends on onCreateView having run first.
 */
package com.ralnoren.khbnew.ui.contact_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.ui.contact_all.activity.VideoOneToOneCallActivity;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.PictrueUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;

/**
 * A contact's card (argument "userBean"): avatar, or a badge with the last two characters of the name, then name,
 * phone, company and position. A video call rings the contact. Voice call, chat and screen share have no screen in
 * the app, so their rows do nothing.
 */
public class ContactUserListDetailsFragment extends BaseFragment {

    HeaderView headerView;
    ImageView ivHead;
    TextView tvHead;
    TextView tvName;
    TextView tvPhone;
    TextView tvCompany;
    TextView tvPosition;
    LinearLayout llPhone;
    LinearLayout llCompany;
    LinearLayout llPosition;
    RecyclerView recyclerView;
    LinearLayout llSpth;
    ImageView ivSpth;
    TextView tvSpth;
    LinearLayout llYyth;
    ImageView ivYyth;
    TextView tvYyth;
    LinearLayout llLt;
    ImageView ivLt;
    TextView tvLt;
    LinearLayout llPmgx;
    ImageView ivPmgx;
    TextView tvPmgx;

    /**
     * Set from the arguments in onCreateView and reused by onClickView as the call's extra.
     */
    private MemberListBean userBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_user_details, container, false);
        ButterKnife.bind(this, view);
        // The arguments must hold a MemberListBean under "userBean", or the reads below fail.
        userBean = (MemberListBean) getArguments().getSerializable("userBean");
        // The back arrow shows only on phones; on tablets the header has no left image.
        headerView.setHeader(getString(R.string.contact_details)).setLeftImage(!APPUtil.isTabletDevice(mContext))
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        FragmentManagerUtil.popBackStack(getFragmentManager(), mContext);
                    }

                    @Override
                    public void onRightClick() {
                    }
                });
        // A null nickname becomes "", so the badge and the name line never get null.
        String name = userBean.getNickname() == null ? "" : userBean.getNickname();
        if (TextUtils.isEmpty(userBean.getAvatar())) {
            ivHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            tvHead.setBackground(PictrueUtils.getBgDrawable(mContext));
            // Keeps only the last two characters: "Alice" gives "ce", while a one- or
            // two-character name is shown whole.
            tvHead.setText(name.length() > 2 ? name.substring(name.length() - 2) : name);
        } else {
            tvHead.setVisibility(View.GONE);
            // With an avatar set, Glide fills the image view from the URL built from the avatar
            // file name.
            Glide.with(this).load(PictrueUtils.getImageUrl(userBean.getAvatar())).into(ivHead);
        }
        tvName.setText(name);
        show(llPhone, tvPhone, userBean.getMobile());
        show(llCompany, tvCompany, userBean.getCompany_name());
        show(llPosition, tvPosition, userBean.getPosition());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        return view;
    }

    /**
     * Hides the row when TextUtils reports the value empty, but sets the text either way.
     */
    private void show(LinearLayout row, TextView text, String value) {
        row.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        text.setText(value);
    }

    public void onClickView(View view) {
        // Only the video-call row is handled; the bean goes along as a Serializable extra.
        if (view.getId() == R.id.ll_spth) {
            startActivity(new Intent(mContext, VideoOneToOneCallActivity.class).putExtra("userBean", userBean));
        }
    }
}
