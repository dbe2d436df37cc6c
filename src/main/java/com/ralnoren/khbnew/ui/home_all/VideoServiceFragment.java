/*
 * Shows a screen for joining one fixed conference and for sending its join link through several
 * channels. onCreateView inflates the layout, binds the annotated fields and the click handler,
 * and then sets up the header. onViewClicked switches on the clicked view's id to start the
 * conference, or to share, email, text or copy a link built from CommonDataUrl.getMainUrl() plus a
 * fixed query. The camera toggle in openCamera is read only at join time, so its state at the
 * moment of the click decides the camera argument.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.CommonUtils;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.NetUtil;
import com.ralnoren.khbnew.utils.OneShareUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Dialog.InConfDialog;
import com.ralnoren.khbnew.widget.Item.ChooseNormalItemView;
import com.ralnoren.khbnew.widget.Item.NormalButton;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

public class VideoServiceFragment extends BaseFragment {

    private static final String TAG = "VideoServiceFragment";

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.btn_join_conf)
    NormalButton btnJoinConf;
    @BindView(R.id.open_camera)
    ChooseNormalItemView openCamera;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_service, container, false);
        // bind must run before initHeaderView, because that method dereferences headerView and
        // openCamera, which stay null until binding fills them.
        ButterKnife.bind(this, view);
        initHeaderView();
        return view;
    }

    private void initHeaderView() {
        // The left image and its handler, which closes an activity through AppManager, are set
        // only when the device is not a tablet. On tablets this code attaches no header listener.
        if (!APPUtil.isTabletDevice(mContext)) {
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
        headerView.setHeader(getString(R.string.video_customer_service));
        // This labels the toggle whose checked state is passed to startConf when the join button
        // is pressed.
        openCamera.setmTvName(getString(R.string.open_camera_before_join_conf));
    }

    /**
     * One handler serves all five ids. The switch picks the action by id, and any other id falls
     * through to the empty default.
     */
    @OnClick({R.id.btn_join_conf, R.id.itv_we_chat, R.id.itv_email, R.id.itv_short_msg, R.id.itv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_join_conf:
                // Without a network connection no conference is started, and an InConfDialog is
                // shown instead.
                if (NetUtil.getNetStatus(mContext)) {
                    String token = SpUtils.getToken(mContext);
                    // A non-empty stored token passes the user's uid, while an empty one passes
                    // the literal "0". The nickname comes from getUserInfo in both branches, so
                    // that call and getToken must not return null here.
                    if (!token.equals("")) {
                        // The trailing arguments are the same fixed string used in every link
                        // below, the toggle's checked state, and false.
                        KhbManager.startConf(mContext, SpUtils.getUserInfo(mContext).getNickname(), SpUtils.getUserInfo(mContext).getUid(), "888888888", openCamera.getmTbtn().isChecked(), false);
                    } else {
                        KhbManager.startConf(mContext, SpUtils.getUserInfo(mContext).getNickname(), "0", "888888888", openCamera.getmTbtn().isChecked(), false);
                    }
                } else {
                    new InConfDialog(mContext).show();
                }
                break;
            case R.id.itv_we_chat:
                // The link carries the same fixed m parameter as the join call. The user's
                // nickname is prefixed to the first text argument, and the second is fixed text.
                OneShareUtils.shareByWeChat(mContext, CommonDataUrl.getMainUrl() + "/admin/conference/joinmeeting?m=888888888", SpUtils.getUserInfo(mContext).getNickname() + "\u9080\u8bf7\u4f60\u52a0\u5165\u89c6\u9891\u5ba2\u670d\u4f1a\u8bae\uff0c\u52a9\u4f60\u5feb\u901f\u4e86\u89e3\u4f1a\u8bae\u6a21\u5f0f", "888888888 \u89c6\u9891\u5ba2\u670d\u4f1a\u8bae\u5ba4 \u53ef\u4f7f\u7528\u624b\u673aApp\u3001\u7535\u8111\u3001\u89c6\u9891\u7ec8\u7aef\u52a0\u5165\uff0c\u5feb\u901f\u4e86\u89e3\u4f1a\u8bae\u6a21\u5f0f");
                break;
            case R.id.itv_email:
                // The app name resource is passed along with a fixed message containing the join
                // link. The SMS and copy cases build the same message.
                CommonUtils.sendEmail(mContext, mContext.getResources().getString(R.string.application_name), "\u89c6\u9891\u5ba2\u670d\u4f1a\u8bae\uff1a\u70b9\u51fb" + CommonDataUrl.getMainUrl() + "/admin/conference/joinmeeting?m=888888888 \u89c6\u9891\u4f1a\u8bae\u94fe\u63a5\uff0c\u5feb\u901f\u4e86\u89e3\u5f00\u4f1a\u6a21\u5f0f");
                break;
            case R.id.itv_short_msg:
                // An empty string is passed as the first argument, ahead of the same message used
                // by the email case.
                CommonUtils.sendSms(mContext, "", "\u89c6\u9891\u5ba2\u670d\u4f1a\u8bae\uff1a\u70b9\u51fb" + CommonDataUrl.getMainUrl() + "/admin/conference/joinmeeting?m=888888888 \u89c6\u9891\u4f1a\u8bae\u94fe\u63a5\uff0c\u5feb\u901f\u4e86\u89e3\u5f00\u4f1a\u6a21\u5f0f");
                break;
            case R.id.itv_copy:
                CommonUtils.copyToClipboard(mContext, "\u89c6\u9891\u5ba2\u670d\u4f1a\u8bae\uff1a\u70b9\u51fb" + CommonDataUrl.getMainUrl() + "/admin/conference/joinmeeting?m=888888888 \u89c6\u9891\u4f1a\u8bae\u94fe\u63a5\uff0c\u5feb\u901f\u4e86\u89e3\u5f00\u4f1a\u6a21\u5f0f");
                // A short toast confirms the copy once copyToClipboard returns.
                ToastUtils.showShort(mContext, getString(R.string.copy_success));
                break;
            default:
                break;
        }
    }
}
