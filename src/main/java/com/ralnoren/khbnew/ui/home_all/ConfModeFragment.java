/*
 * Shows a conference-mode picker screen where the user chooses one of four modes (freeCamera,
 * mainBroadcast, mainCamera, intercom) and confirms or cancels through the header buttons.
 * onCreateView inflates the layout, binds views through ButterKnife, reads the preselected mode
 * from the fragment arguments and calls initView. initView shows or hides each mode row from the
 * switches returned by SpUtils.getConfModeSwitches, then shows the check mark for the current
 * mode. Row clicks go through onClickView, which moves the check mark and rewrites confMode. The
 * header's right button posts that value in a ConfModeEvent on the default EventBus and pops the
 * back stack; the left button only pops.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.ui.home_all.event.ConfModeEvent;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import org.greenrobot.eventbus.EventBus;

public class ConfModeFragment extends BaseFragment {

    /**
     * Header bar whose title, button texts and click callbacks are all set at the end of initView.
     */
    @BindView(R.id.header_view)
    HeaderView headerView;

    /**
     * Check-mark images for the four selectable modes; initView and onClickView keep at most one
     * of them VISIBLE at a time.
     */
    @BindView(R.id.iv_freeCamera)
    ImageView ivFreeCamera;
    @BindView(R.id.iv_mainBroadcast)
    ImageView ivMainBroadcast;
    @BindView(R.id.iv_mainCamera)
    ImageView ivMainCamera;
    @BindView(R.id.iv_intercom)
    ImageView ivIntercom;

    /**
     * Each mode has a group of a clickable row, a divider view, a label and a second divider, and
     * initView toggles the whole group together so no orphan dividers remain when a mode is
     * switched off.
     */
    @BindView(R.id.rl_freeCamera)
    RelativeLayout rlFreeCamera;
    @BindView(R.id.view_freeCamera)
    View viewFreeCamera;
    @BindView(R.id.tv_freeCamera)
    TextView tvFreeCamera;
    @BindView(R.id.view_freeCamera1)
    View viewFreeCamera1;
    @BindView(R.id.rl_mainBroadcast)
    RelativeLayout rlMainBroadcast;
    @BindView(R.id.view_mainBroadcast)
    View viewMainBroadcast;
    @BindView(R.id.tv_mainBroadcast)
    TextView tvMainBroadcast;
    @BindView(R.id.view_mainBroadcast1)
    View viewMainBroadcast1;
    @BindView(R.id.rl_mainCamera)
    RelativeLayout rlMainCamera;
    @BindView(R.id.view_mainCamera)
    View viewMainCamera;
    @BindView(R.id.tv_mainCamera)
    TextView tvMainCamera;
    @BindView(R.id.view_mainCamera1)
    View viewMainCamera1;
    @BindView(R.id.rl_intercom)
    RelativeLayout rlIntercom;
    @BindView(R.id.view_intercom)
    View viewIntercom;
    @BindView(R.id.tv_intercom)
    TextView tvIntercom;
    @BindView(R.id.view_intercom1)
    View viewIntercom1;
    @BindView(R.id.rl_ehs)
    RelativeLayout rlEhs;
    @BindView(R.id.view_ehs)
    View viewEhs;
    @BindView(R.id.tv_ehs)
    TextView tvEhs;
    @BindView(R.id.view_ehs1)
    View viewEhs1;
    @BindView(R.id.rl_voice_conf_call)
    RelativeLayout rlVoiceConfCall;
    @BindView(R.id.view_voice_conf_call)
    View viewVoiceConfCall;
    @BindView(R.id.tv_voice_conf_call)
    TextView tvVoiceConfCall;
    @BindView(R.id.view_voice_conf_call1)
    View viewVoiceConfCall1;
    @BindView(R.id.rl_online_training_meeting)
    RelativeLayout rlOnlineTrainingMeeting;
    @BindView(R.id.view_online_training_meeting)
    View viewOnlineTrainingMeeting;
    @BindView(R.id.tv_online_training_meeting)
    TextView tvOnlineTrainingMeeting;

    /**
     * Selected mode key, starting from the arguments and overwritten by onClickView; it is the
     * value sent in ConfModeEvent on confirm.
     */
    private String confMode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view must be bound before initView runs, because initView writes to every
        // bound field.
        View view = inflater.inflate(R.layout.fragment_conf_mode, container, false);
        ButterKnife.bind(this, view);
        // When the "confMode" key is absent the mode falls back to "freeCamera".
        confMode = getArguments().getString("confMode", "freeCamera");

        initView();

        return view;
    }

    /**
     * Visibility of a row group depends only on the stored switches, not on confMode, so a
     * preselected mode whose row is hidden can still carry a visible check mark.
     */
    private void initView() {
        // getConfModeSwitches is called again for each of the seven groups rather than being read
        // once.
        if (SpUtils.getConfModeSwitches(mContext).isFreeCamera()) {
            rlFreeCamera.setVisibility(View.VISIBLE);
            viewFreeCamera.setVisibility(View.VISIBLE);
            tvFreeCamera.setVisibility(View.VISIBLE);
            viewFreeCamera1.setVisibility(View.VISIBLE);
        } else {
            rlFreeCamera.setVisibility(View.GONE);
            viewFreeCamera.setVisibility(View.GONE);
            tvFreeCamera.setVisibility(View.GONE);
            viewFreeCamera1.setVisibility(View.GONE);
        }
        if (SpUtils.getConfModeSwitches(mContext).isMainBroadcast()) {
            rlMainBroadcast.setVisibility(View.VISIBLE);
            viewMainBroadcast.setVisibility(View.VISIBLE);
            tvMainBroadcast.setVisibility(View.VISIBLE);
            viewMainBroadcast1.setVisibility(View.VISIBLE);
        } else {
            rlMainBroadcast.setVisibility(View.GONE);
            viewMainBroadcast.setVisibility(View.GONE);
            tvMainBroadcast.setVisibility(View.GONE);
            viewMainBroadcast1.setVisibility(View.GONE);
        }
        if (SpUtils.getConfModeSwitches(mContext).isMainCamera()) {
            rlMainCamera.setVisibility(View.VISIBLE);
            viewMainCamera.setVisibility(View.VISIBLE);
            tvMainCamera.setVisibility(View.VISIBLE);
            viewMainCamera1.setVisibility(View.VISIBLE);
        } else {
            rlMainCamera.setVisibility(View.GONE);
            viewMainCamera.setVisibility(View.GONE);
            tvMainCamera.setVisibility(View.GONE);
            viewMainCamera1.setVisibility(View.GONE);
        }
        if (SpUtils.getConfModeSwitches(mContext).isIntercom()) {
            rlIntercom.setVisibility(View.VISIBLE);
            viewIntercom.setVisibility(View.VISIBLE);
            tvIntercom.setVisibility(View.VISIBLE);
            viewIntercom1.setVisibility(View.VISIBLE);
        } else {
            rlIntercom.setVisibility(View.GONE);
            viewIntercom.setVisibility(View.GONE);
            tvIntercom.setVisibility(View.GONE);
            viewIntercom1.setVisibility(View.GONE);
        }
        if (SpUtils.getConfModeSwitches(mContext).isEHSfieldOperation()) {
            rlEhs.setVisibility(View.VISIBLE);
            viewEhs.setVisibility(View.VISIBLE);
            tvEhs.setVisibility(View.VISIBLE);
            viewEhs1.setVisibility(View.VISIBLE);
        } else {
            rlEhs.setVisibility(View.GONE);
            viewEhs.setVisibility(View.GONE);
            tvEhs.setVisibility(View.GONE);
            viewEhs1.setVisibility(View.GONE);
        }
        if (SpUtils.getConfModeSwitches(mContext).isVoiceSeminar()) {
            rlVoiceConfCall.setVisibility(View.VISIBLE);
            viewVoiceConfCall.setVisibility(View.VISIBLE);
            tvVoiceConfCall.setVisibility(View.VISIBLE);
            viewVoiceConfCall1.setVisibility(View.VISIBLE);
        } else {
            rlVoiceConfCall.setVisibility(View.GONE);
            viewVoiceConfCall.setVisibility(View.GONE);
            tvVoiceConfCall.setVisibility(View.GONE);
            viewVoiceConfCall1.setVisibility(View.GONE);
        }
        // The training group has no second divider, so only three views are toggled here.
        if (SpUtils.getConfModeSwitches(mContext).isTrainingConference()) {
            rlOnlineTrainingMeeting.setVisibility(View.VISIBLE);
            viewOnlineTrainingMeeting.setVisibility(View.VISIBLE);
            tvOnlineTrainingMeeting.setVisibility(View.VISIBLE);
        } else {
            rlOnlineTrainingMeeting.setVisibility(View.GONE);
            viewOnlineTrainingMeeting.setVisibility(View.GONE);
            tvOnlineTrainingMeeting.setVisibility(View.GONE);
        }

        // Only the four clickable modes have a check mark; for any other string no case matches
        // and the check marks keep whatever visibility the layout gives them.
        switch (confMode) {
            case "freeCamera":
                ivFreeCamera.setVisibility(View.VISIBLE);
                ivMainBroadcast.setVisibility(View.GONE);
                ivMainCamera.setVisibility(View.GONE);
                ivIntercom.setVisibility(View.GONE);
                break;
            case "mainBroadcast":
                ivFreeCamera.setVisibility(View.GONE);
                ivMainBroadcast.setVisibility(View.VISIBLE);
                ivMainCamera.setVisibility(View.GONE);
                ivIntercom.setVisibility(View.GONE);
                break;
            case "mainCamera":
                ivFreeCamera.setVisibility(View.GONE);
                ivMainBroadcast.setVisibility(View.GONE);
                ivMainCamera.setVisibility(View.VISIBLE);
                ivIntercom.setVisibility(View.GONE);
                break;
            case "intercom":
                ivFreeCamera.setVisibility(View.GONE);
                ivMainBroadcast.setVisibility(View.GONE);
                ivMainCamera.setVisibility(View.GONE);
                ivIntercom.setVisibility(View.VISIBLE);
                break;
        }

        // The header setters return the header, which lets the title, both button texts and the
        // listener be set in one chain.
        headerView.setHeader(getString(R.string.conf_mode))
                .setLeftText(getString(R.string.cancel_))
                .setRightText(getString(R.string.complete_))
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        // Cancel leaves without posting an event, so any selection made on this
                        // screen is dropped.
                        FragmentManagerUtil.popBackStack(getFragmentManager(), mContext);
                    }

                    @Override
                    public void onRightClick() {
                        // The event is posted before the back-stack pop so that it carries the
                        // mode chosen here, for example "intercom" after tapping the intercom row.
                        EventBus.getDefault().post(new ConfModeEvent(confMode));
                        FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                    }
                });
    }

    /**
     * Only these four rows get a click handler; the EHS, voice conference call and online training
     * rows can be shown but cannot be selected.
     */
    @OnClick({
            R.id.rl_freeCamera,
            R.id.rl_mainBroadcast,
            R.id.rl_mainCamera,
            R.id.rl_intercom
    })
    public void onClickView(View view) {
        // Each case mirrors the matching case in initView and also stores the mode key, for
        // example tapping rl_mainCamera shows only ivMainCamera and sets confMode to "mainCamera".
        switch (view.getId()) {
            case R.id.rl_freeCamera:
                ivFreeCamera.setVisibility(View.VISIBLE);
                ivMainBroadcast.setVisibility(View.GONE);
                ivMainCamera.setVisibility(View.GONE);
                ivIntercom.setVisibility(View.GONE);
                confMode = "freeCamera";
                break;
            case R.id.rl_mainBroadcast:
                ivFreeCamera.setVisibility(View.GONE);
                ivMainBroadcast.setVisibility(View.VISIBLE);
                ivMainCamera.setVisibility(View.GONE);
                ivIntercom.setVisibility(View.GONE);
                confMode = "mainBroadcast";
                break;
            case R.id.rl_mainCamera:
                ivFreeCamera.setVisibility(View.GONE);
                ivMainBroadcast.setVisibility(View.GONE);
                ivMainCamera.setVisibility(View.VISIBLE);
                ivIntercom.setVisibility(View.GONE);
                confMode = "mainCamera";
                break;
            case R.id.rl_intercom:
                ivFreeCamera.setVisibility(View.GONE);
                ivMainBroadcast.setVisibility(View.GONE);
                ivMainCamera.setVisibility(View.GONE);
                ivIntercom.setVisibility(View.VISIBLE);
                confMode = "intercom";
                break;
        }
    }
}
