/*
 * Loads the signed-in user's own meeting room, lets the user edit it, and sends the edits back.
 * onCreateView asks ConfPresenter for the room named by the user's self_conf. onGetConfInfoSuccess
 * fills the fields and keeps the loaded record in conf. The name is changed in a dialog, and the
 * mode in ConfModeFragment, whose choice returns as a ConfModeEvent. save rebuilds the whole
 * record from the screen fields and conf; nothing is sent until the header's save button is
 * pressed, and save does nothing before the room has loaded.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.ConfPresenter;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.ui.home_all.event.ConfModeEvent;
import com.ralnoren.khbnew.ui.my_all.ConfDocFragment;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.conf.EditConfView;
import com.ralnoren.khbnew.view.conf.GetConfInfoView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Item.ChooseNormalItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The user's own meeting room: number, name, attendee and host passwords, live-stream data, meeting mode, documents
 * and the attendee/host camera defaults. The header's right button saves the edits to the backend.
 */
public class EditPrivateConfInfoFragment extends BaseFragment implements GetConfInfoView, EditConfView {

    TextView tvConfId;
    HeaderView headerView;
    TextView tvConfName;
    LinearLayout llConfNameUserInfo;
    EditText etPassword;
    EditText etMainPassword;
    TextView tvLiveId;
    TextView tvLiveName;
    TextView tvLivePsd;
    TextView tvMode;
    TextView tvDoc;
    ChooseNormalItemView open_camera;
    ChooseNormalItemView open_main_camera;
    RelativeLayout rlConfdoc;
    View viewConfdoc;

    private ConfPresenter confPresenter;
    /**
     * The record as loaded: null until onGetConfInfoSuccess, and the source of every field that
     * save sends without a control on screen.
     */
    private ConfDetailBean.ConfdetailBean conf;
    /**
     * The mode that is shown and saved; stays "freeCamera" when the backend sends none and no mode
     * is picked.
     */
    private String confMode = "freeCamera";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not just its view, so the mode event still
        // arrives while ConfModeFragment is shown above it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_private_conf_info, container, false);
        ButterKnife.bind(this, view);
        // The back arrow appears only on phones.
        if (!APPUtil.isTabletDevice(mContext)) {
            headerView.setLeftImage(true);
        }
        headerView.setHeader(getString(R.string.my_conf_room)).setRightText(getString(R.string.save_))
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        // Back closes the current activity through AppManager rather than popping
                        // a fragment.
                        AppManager.getAppManager().finishActivity();
                    }

                    @Override
                    public void onRightClick() {
                        save();
                    }
                });
        open_camera.setmTvName(getString(R.string.participant_camera_on));
        open_main_camera.setmTvName(getString(R.string.host_camera_on));
        // The documents row and its divider both follow the share-document switch.
        int docs = SpUtils.getSwitches(mContext).isShareDocument() ? View.VISIBLE : View.GONE;
        rlConfdoc.setVisibility(docs);
        viewConfdoc.setVisibility(docs);
        confPresenter = new ConfPresenter(mContext, this);
        // Loads the user's own room; the answer arrives in onGetConfInfoSuccess or onError.
        confPresenter.info(SpUtils.getToken(mContext), SpUtils.getUserInfo(mContext).getSelf_conf());
        return view;
    }

    @Override
    public void onGetConfInfoSuccess(ConfDetailBean bean) {
        conf = bean.getData();
        tvConfId.setText(conf.getCid());
        tvConfName.setText(conf.getName());
        etPassword.setText(conf.getNormalPassword());
        etMainPassword.setText(conf.getMainPassword());
        tvLiveId.setText(conf.getLiveId());
        tvLiveName.setText(conf.getLiveName());
        tvLivePsd.setText(conf.getLivePassword());
        tvDoc.setText(conf.getConfdoc());
        // The backend's "1" means on; any other value, null included, leaves the switch off.
        open_camera.getmTbtn().setChecked("1".equals(conf.getLll()));
        open_main_camera.getmTbtn().setChecked("1".equals(conf.getL()));
        // An empty mode keeps the current value instead of clearing it.
        if (!TextUtils.isEmpty(conf.getConfMode())) {
            confMode = conf.getConfMode();
        }
        tvMode.setText(modeName(confMode));
    }

    @Subscribe
    public void onConfModeEvent(ConfModeEvent event) {
        // The label and the value that save sends change together.
        confMode = event.getConfMode();
        tvMode.setText(modeName(confMode));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_conf_name_user_info:
                EditText name = new EditText(mContext);
                name.setText(tvConfName.getText());
                // The dialog changes only the label, trimmed ("  Weekly  " shows "Weekly"); the
                // new name reaches the backend on the next save.
                new AlertDialog.Builder(mContext).setTitle(R.string.conf_name).setView(name)
                        .setPositiveButton(R.string.certain_, (dialog, which) -> tvConfName.setText(name.getText().toString().trim()))
                        .setNegativeButton(R.string.cancel_, null).show();
                break;
            case R.id.rl_confdoc:
                // Both screens are added on top through open, so this fragment and its entered
                // values stay underneath.
                open(new ConfDocFragment());
                break;
            case R.id.ll_confMode:
                ConfModeFragment fragment = new ConfModeFragment();
                Bundle args = new Bundle();
                // Passes the current mode so the picker can start from it.
                args.putString("confMode", confMode);
                fragment.setArguments(args);
                open(fragment);
                break;
            default:
                break;
        }
    }

    /** Shows a screen over this one in the same container; its back or complete pops it. */
    private void open(Fragment fragment) {
        // add keeps this fragment in place underneath, and the back-stack entry lets back remove
        // only the new one.
        getFragmentManager().beginTransaction().add(getId(), fragment).addToBackStack(null).commit();
    }

    private void save() {
        // A save before the room has loaded is ignored, since conf holds fields the edit needs.
        if (conf == null) {
            return;
        }
        // The name comes from the label, the passwords are trimmed, the camera switches go as "1"
        // or "0" in the lll and l places, and the mode comes from confMode. Detail, times, repeat,
        // cid, ll, llll and the document go back as loaded.
        confPresenter.edit(SpUtils.getToken(mContext), tvConfName.getText().toString(), conf.getDetail(), conf.getStartTime(),
                conf.getStopTime(), etPassword.getText().toString().trim(), etMainPassword.getText().toString().trim(),
                conf.getRepeat(), conf.getCid(), open_camera.getmTbtn().isChecked() ? "1" : "0",
                open_main_camera.getmTbtn().isChecked() ? "1" : "0", conf.getLl(), conf.getLlll(), confMode, conf.getConfdoc());
    }

    @Override
    public void onEditConfSuccess(String msg) {
        ToastUtils.showShort(mContext, getString(R.string.change_success));
    }

    @Override
    public void onError(String error) {
        ToastUtils.showErrorStatus(mContext, error);
    }

    /**
     * Unknown modes and "freeCamera" all show as free camera.
     */
    private String modeName(String mode) {
        switch (mode) {
            case "mainBroadcast":
                return getString(R.string.main_broadcast);
            case "mainCamera":
                return getString(R.string.main_camera);
            case "intercom":
                return getString(R.string.intercom);
            default:
                return getString(R.string.free_camera);
        }
    }
}
