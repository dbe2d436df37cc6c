/*
 * Shows a cloud-space screen with four tabs (team, meeting files, my files and phone video), and
 * each tab puts a matching fragment into frame_layout1. onCreateView inflates the layout and binds
 * the views, then initView sets the header and loads TeamFragment as the first content. Tapping a
 * tab label recolors all four labels, shows only that tab's card view and replaces the content
 * fragment. The binder returned at creation is kept and released in onDestroyView.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class HomeCloudSpaceFragment extends BaseFragment {
    /**
     * Set by bind in onCreateView and released in onDestroyView; calling unbind a second time on
     * the same binder throws.
     */
    private Unbinder unbinder;

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.tv_team)
    TextView tvTeam;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.tv_meeting_file)
    TextView tvMeetingFile;
    @BindView(R.id.card_view1)
    CardView cardView1;
    @BindView(R.id.tv_my_file)
    TextView tvMyFile;
    @BindView(R.id.card_view2)
    CardView cardView2;
    @BindView(R.id.tv_phone_video)
    TextView tvPhoneVideo;
    @BindView(R.id.card_view3)
    CardView cardView3;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_cloud_space,container,false);
        // Binding has to come before initView, because initView uses headerView right away.
        unbinder = ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView() {
        // Only when isTabletDevice returns false does the header get a left image whose tap
        // finishes an activity through AppManager. On tablets no left-button handler is set here.
        if(!APPUtil.isTabletDevice(mContext)) {
            headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                @Override
                public void onLeftClick() {
                    AppManager.getAppManager().finishActivity();
                }

                @Override
                public void onRightClick() {

                }
            });
        }
        // The title is set on every device, whatever the branch above did.
        headerView.setHeader(getString(R.string.cloud_space));
        setDefaultFragment();
    }
    private void setDefaultFragment()
    {
        // This uses the host activity's fragment manager, not the child manager, so frame_layout1
        // is looked up through the activity's views.
        FragmentTransaction transaction= getActivity().getSupportFragmentManager().beginTransaction();
        TeamFragment teamFragment = new TeamFragment();
        transaction.replace(R.id.frame_layout1,teamFragment);
        // commitAllowingStateLoss does not throw when the activity has already saved its state,
        // but the change may then be missing after a restore.
        transaction.commitAllowingStateLoss();
    }

    @OnClick({R.id.tv_team, R.id.tv_meeting_file, R.id.tv_my_file, R.id.tv_phone_video})
    public void onClickView(View v) {
        // Every case follows one pattern: the tapped label turns mainColor, the other three turn
        // largeTextColor, its card becomes VISIBLE and the other three become GONE. For example,
        // tapping tv_my_file shows cardView2 and loads MyFileFragment.
        switch (v.getId()) {
            case R.id.tv_team:
                tvTeam.setTextColor(getResources().getColor(R.color.mainColor));
                cardView.setVisibility(View.VISIBLE);
                cardView1.setVisibility(View.GONE);
                cardView2.setVisibility(View.GONE);
                cardView3.setVisibility(View.GONE);
                tvMeetingFile.setTextColor(getResources().getColor(R.color.largeTextColor));
                tvMyFile.setTextColor(getResources().getColor(R.color.largeTextColor));
                tvPhoneVideo.setTextColor(getResources().getColor(R.color.largeTextColor));
                // Only the fragment's class is passed, along with the container id and a null last
                // argument.
                FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), TeamFragment.class, R.id.frame_layout1, null);
                break;
            // The meeting-file tab maps to cardView1 and MeetingFileFragment.
            case R.id.tv_meeting_file:
                tvMeetingFile.setTextColor(getResources().getColor(R.color.mainColor));
                cardView.setVisibility(View.GONE);
                cardView1.setVisibility(View.VISIBLE);
                cardView2.setVisibility(View.GONE);
                cardView3.setVisibility(View.GONE);
                tvTeam.setTextColor(getResources().getColor(R.color.largeTextColor));
                tvMyFile.setTextColor(getResources().getColor(R.color.largeTextColor));
                tvPhoneVideo.setTextColor(getResources().getColor(R.color.largeTextColor));
                FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), MeetingFileFragment.class, R.id.frame_layout1, null);
                break;
            case R.id.tv_my_file:
                tvMyFile.setTextColor(getResources().getColor(R.color.mainColor));
                cardView.setVisibility(View.GONE);
                cardView1.setVisibility(View.GONE);
                cardView2.setVisibility(View.VISIBLE);
                cardView3.setVisibility(View.GONE);
                tvTeam.setTextColor(getResources().getColor(R.color.largeTextColor));
                tvMeetingFile.setTextColor(getResources().getColor(R.color.largeTextColor));
                tvPhoneVideo.setTextColor(getResources().getColor(R.color.largeTextColor));
                FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), MyFileFragment.class, R.id.frame_layout1, null);
                break;
            // The phone-video tab maps to cardView3 and PhoneVideoFragment. There is no default
            // branch, and only these four ids are wired to this method.
            case R.id.tv_phone_video:
                tvPhoneVideo.setTextColor(getResources().getColor(R.color.mainColor));
                cardView.setVisibility(View.GONE);
                cardView1.setVisibility(View.GONE);
                cardView2.setVisibility(View.GONE);
                cardView3.setVisibility(View.VISIBLE);
                tvTeam.setTextColor(getResources().getColor(R.color.largeTextColor));
                tvMeetingFile.setTextColor(getResources().getColor(R.color.largeTextColor));
                tvMyFile.setTextColor(getResources().getColor(R.color.largeTextColor));
                FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), PhoneVideoFragment.class, R.id.frame_layout1, null);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call every bound field is null until onCreateView binds again, so no code may
        // touch the views between these two points.
        unbinder.unbind();
    }
}
