/*
 * Lets the user enter a server address and port, pick a scheme prefix from a small drop-down list,
 * and apply them as the app's main API URL. On confirm, change validates and saves the inputs,
 * rebuilds ApiManager with the combined URL, stores it, and asks RegisterPresenter for the cloud
 * settings. The answer arrives in onSuccess, which hands it to saveCloudVersion. That method
 * stores the version, the file URL, the feature switches, the text settings and the optional
 * meeting-mode switches. saveCloudVersion is static, so other code can call it with any Context.
 */
package com.evtatro.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.bean.CloudVersionBean;
import com.ralnoren.khbnew.presenter.RegisterPresenter;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.regitser.CloudVeisionCallBackRegisterView;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import java.util.HashMap;

public class FragmentFuWuPeiZhi extends BaseFragment implements CloudVeisionCallBackRegisterView {
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    /**
     * Bound to the tv_1 id but typed EditText; holds the server address and is pre-filled from the
     * saved server entry.
     */
    @BindView(R.id.tv_1)
    EditText edt1;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.tv_2)
    EditText edt2;

    @BindView(R.id.tv_11)
    TextView tv11;
    @BindView(R.id.tv_22)
    TextView tv22;

    /**
     * Shows the chosen scheme prefix; change saves its trimmed text and puts it in front of
     * addresses that do not contain "http".
     */
    @BindView(R.id.tv_h)
    TextView tvh;

    @BindView(R.id.ll_select)
    LinearLayout lls;
    @BindView(R.id.tv_s1)
    TextView tvs1;
    @BindView(R.id.tv_s2)
    TextView tvs2;

    /*确定*/
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private RegisterPresenter registerPresenter;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pad_fuwuqi, container, false);
        ButterKnife.bind(this, root);
        registerPresenter = new RegisterPresenter(mContext, this);
        // When getServerPort returns null, both fields keep the layout's own text.
        if (SpUtils.getServerPort(mContext) != null) {
            edt1.setText(SpUtils.getServerPort(mContext).getServerUrl());
        }
        if (SpUtils.getServerPort(mContext) != null) {
            edt2.setText(SpUtils.getServerPort(mContext).getPort());
        }
        return root;
    }

    /**
     * ll_1 and ll_2 each show their own marker and hide the other, so after either click only one
     * marker is visible. tv_h opens the prefix list, and tv_s1 or tv_s2 copies that option's text
     * into tvh and closes it.
     */
    @OnClick({R.id.ll_1, R.id.ll_2, R.id.tv_confirm, R.id.tv_h, R.id.tv_s1, R.id.tv_s2})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.ll_1:
                tv11.setVisibility(View.VISIBLE);
                tv22.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_2:
                tv11.setVisibility(View.INVISIBLE);
                tv22.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_confirm:
                change();
                break;
            case R.id.tv_h:
                lls.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_s1:
                tvh.setText(tvs1.getText().toString());
                lls.setVisibility(View.GONE);
                break;
            case R.id.tv_s2:
                tvh.setText(tvs2.getText().toString());
                lls.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Both fields are trimmed and must be non-empty, otherwise a toast is shown and nothing is
     * saved. The prefix and the raw inputs are saved before the URL is tried, so they stay saved
     * even when initApi rejects it.
     */
    private void change() {
        String url = edt1.getText().toString().trim();
        String port = edt2.getText().toString().trim();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(port)) {
            ToastUtils.showShort(mContext, getString(R.string.server_address_port_not_null));
            return;
        }
        SpUtils.saveHttp(mContext, tvh.getText().toString().trim());
        SpUtils.saveServerPort(mContext, url, port);
        StringBuffer sb = new StringBuffer();
        // An address containing "http" anywhere is used as typed; otherwise the prefix saved just
        // above is read back and put in front. With prefix text P, address "myhost" and port
        // "8080", the result is P followed by "myhost:8080".
        if (url.contains("http")) {
            sb.append(url);
        } else {
            sb.append(SpUtils.getHttp(getActivity()) + url);
        }
        if (!"".equals(port))
            sb.append(":" + port);
        try {
            // The main URL and its saved copy change only after initApi succeeds. On an exception,
            // the method returns before that and also skips hiding the keyboard and requesting the
            // cloud settings.
            ApiManager.initApi(sb.toString().trim());
            ToastUtils.showShort(mContext, getString(R.string.change_success));
            CommonDataUrl.setMainUrl(sb.toString());
            SpUtils.saveMainUrl(getActivity(), CommonDataUrl.getMainUrl());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(mContext, getString(R.string.input_server_address_port));
            return;
        }

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor yet; then there is no window
        // token to hide the keyboard from.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Asks the server just applied for its cloud settings; the answer comes back through
        // onSuccess or onError.
        registerPresenter.cloudversion();

    }

    @Override
    public void onError(String error) {
        ToastUtils.showErrorStatus(mContext, error);
    }

    @Override
    public void onSuccess(CloudVersionBean bean) {
        saveCloudVersion(mContext, bean);
    }

    /** The same save for the cloud settings that the app fetches when it starts. */
    public static void saveCloudVersion(Context context, CloudVersionBean bean) {
        // The version and webFileUrl are saved first. getSwitches, getAddressbook_show and
        // getInvitation are used without null checks, so a response missing any of them throws
        // after those two saves and before any map is stored.
        String version = bean.getData().getVersion();
        SpUtils.savecloudversion(context, version);
        String webFileUrl = bean.getData().getWebFileUrl();
        SpUtils.savewebFileUrl(context, webFileUrl);

        CloudVersionBean.DataBean.SwitchesBean switches = bean.getData().getSwitches();

        // Each boolean flag is stored under a fixed string key. The nested address-book and
        // invitation flags are flattened with an addressbook_show or invitation_ prefix, so
        // readers must use exactly these keys, for example addressbook_showcontacts.
        HashMap<String, Boolean> map = new HashMap<>();
        map.put("join_meeting", switches.isJoin_meeting());
        map.put("online_experience", switches.isOnline_experience());
        map.put("register", switches.isRegister());
        map.put("captcha_login", switches.isCaptcha_login());
        map.put("third_login", switches.isThird_login());
        map.put("forget_password", switches.isForget_password());
        map.put("change_company", switches.isChange_company());
        map.put("im", switches.isIm());
        map.put("start_meeting", switches.isStart_meeting());
        map.put("arrange_meeting", switches.isArrange_meeting());
        map.put("map_position", switches.isMap_position());
        map.put("plan", switches.isPlan());
        map.put("address_book", switches.isAddress_book());
        map.put("about", switches.isAbout());
        map.put("shareDocument", switches.isShareDocument());
        map.put("start_img", switches.isStart_img());
        map.put("find", switches.isFind());
        map.put("shorthand", switches.isShorthand());
        map.put("password_login", switches.isPassword_login());
        map.put("many_languages", switches.isMany_languages());
        map.put("cloud_server", switches.isCloud_server());
        map.put("nickname_show", switches.isNickname_show());
        map.put("nickname_update", switches.isNickname_update());
        map.put("avatar_show", switches.isAvatar_show());
        map.put("avatar_update", switches.isAvatar_update());
        map.put("companyname_show", switches.isCompanyname_show());
        map.put("companyname_update", switches.isCompanyname_update());
        map.put("update_password", switches.isUpdate_password());
        map.put("cloud_space", switches.isCloud_space());
        map.put("feedback", switches.isFeedback());
        map.put("recommend_show", switches.isRecommend_show());
        map.put("homeurl_show", switches.isHomeurl_show());
        map.put("addressbook_showcontacts", switches.getAddressbook_show().isContacts());
        map.put("addressbook_showinvite", switches.getAddressbook_show().isInvite());
        map.put("addressbook_showmyfriend", switches.getAddressbook_show().isMyfriend());
        map.put("invitation_wechat", switches.getInvitation().isWechat());
        map.put("invitation_email", switches.getInvitation().isEmail());
        map.put("invitation_message", switches.getInvitation().isMessage());
        map.put("invitation_copy", switches.getInvitation().isCopy());
        map.put("special_note", switches.isSpecial_note());
        map.put("teaching_model", switches.isTeaching_model());
        map.put("telemedicine", switches.isTelemedicine());
        map.put("field_operation", switches.isField_operation());
        map.put("video_playback", switches.isVideo_playback());
        map.put("video_home", switches.isVideo_home());
        map.put("learning_center", switches.isLearning_center());
        SpUtils.saveSwitches(context, map);

        // saveUserNameType receives all eight text settings in one map, not just the username
        // prompt.
        HashMap<String, String> texts = new HashMap<>();
        texts.put("username_prompt", switches.getUsername_prompt());
        texts.put("recommend_content", switches.getRecommend_content());
        texts.put("homeurl", switches.getHomeurl());
        texts.put("defaultConfMode", switches.getDefaultConfMode());
        texts.put("privacy_path", switches.getPrivacy_path());
        texts.put("terms_path", switches.getTerms_path());
        texts.put("specialnote_content", switches.getSpecialnote_content());
        texts.put("specialnote_link", switches.getSpecialnote_link());
        SpUtils.saveUserNameType(context, texts);

        CloudVersionBean.DataBean.ConfModeSwitchesBean confModeSwitches = bean.getData().getConfModeSwitches();
        // The meeting-mode switches are optional; when the response has none, saveConfModeSwitches
        // is not called and no mode map is written.
        if(null != confModeSwitches){
            HashMap<String, Boolean> modeMap = new HashMap<>();
            modeMap.put("freeCamera", confModeSwitches.isFreeCamera());
            modeMap.put("mainBroadcast", confModeSwitches.isMainBroadcast());
            modeMap.put("mainCamera", confModeSwitches.isMainCamera());

            modeMap.put("intercom", confModeSwitches.isIntercom());
            modeMap.put("EHSfieldOperation", confModeSwitches.isEHSfieldOperation());
            modeMap.put("voiceSeminar", confModeSwitches.isVoiceSeminar());
            modeMap.put("trainingConference", confModeSwitches.isTrainingConference());
            modeMap.put("multilingualTranslation", confModeSwitches.isMultilingualTranslation());
            modeMap.put("videomarketing", confModeSwitches.isVideomarketing());
            modeMap.put("live", confModeSwitches.isLive());
            SpUtils.saveConfModeSwitches(context, modeMap);
        }
    }
}
