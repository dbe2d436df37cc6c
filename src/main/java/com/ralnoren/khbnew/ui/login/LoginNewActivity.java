/*
 * Shows the sign-in screen, swapping between a password form and a code form held as two fragments
 * in one container, and finishes a QQ sign-in. The form on screen is tracked in loginMode, which a
 * saved switch sets at start and the rl_login_code row flips, along with the two label texts. For
 * QQ, the Tencent result reaches onActivityResult, and BaseUiListener turns the token into a
 * RegisterPresenter.loginThird call. The presenter answers through onSuccess or onError. On
 * success the user is sent to bind a phone or to pick a company, or the profile is saved and a
 * main screen opens.
 */
package com.ralnoren.khbnew.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.bean.ThirdLoginBean;
import com.ralnoren.khbnew.presenter.RegisterPresenter;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.login.fragment.LoginCodeFragment;
import com.ralnoren.khbnew.ui.login.fragment.LoginPsdFragment;
import com.ralnoren.khbnew.ui.pad.PadMainActivity;
import com.ralnoren.khbnew.ui.shuiwuju.ShuiWuJuActivity;
import com.ralnoren.khbnew.ui.zhifa.ZhifaGuideActivity;
import com.ralnoren.khbnew.ui.zhifa.ZhifaMainActivity;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.regitser.LoginThirdCallBackRegisterView;
import com.tencent.connect.common.Constants;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginNewActivity extends BaseActivity implements LoginThirdCallBackRegisterView {

    /**
     * Replaced on every setSelected call, and each transaction is committed before that method
     * returns.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Created on first show and reused afterwards; null means the form was never added.
     */
    private Fragment loginPsd, loginCode;
    /**
     * Must change together with the setSelected call and the label texts so all three stay in
     * step.
     */
    private int loginMode = 0;
    private RegisterPresenter registerPresenter;
    @BindView(R.id.tv_select_login)
    TextView tvSelect;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets get their own layout, and both layouts must hold every id bound through
        // ButterKnife or binding throws.
        if (APPUtil.isTabletDevice(mContext)) {
            setContentView(R.layout.activity_login_new_pad);
        }else {
            setContentView(R.layout.activity_login_new);
        }
        // Binding must follow setContentView because the lookups search the window's views.
        ButterKnife.bind(this);
        // The presenter reports back through this activity's onSuccess and onError.
        registerPresenter = new RegisterPresenter(mContext, this);
        // After a rotation the fragment manager has restored the forms: reuse them.
        loginPsd = getSupportFragmentManager().findFragmentByTag("psd");
        loginCode = getSupportFragmentManager().findFragmentByTag("code");
        // Runs after the fragment lookups so setSelected sees restored forms and does not add a
        // second copy under the same tag.
        initView();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // If password login is off, the code form is shown, and loginMode and the labels move to
        // the code state, just as a toggle from 0 would.
        if (SpUtils.getSwitches(this).isPassword_login()) {
            setSelected(0);
        } else {
            setSelected(1);
            loginMode = 1;
            tvSelect.setText(mContext.getResources().getString(R.string.code_login));
            tvSwitch.setText(mContext.getResources().getString(R.string.use_account_login));
        }
        // The welcome screen's QQ button opens this screen to sign in with QQ; the answer comes to onActivityResult.
        if ("qq".equals(getIntent().getStringExtra("platform"))) {
            Tencent.createInstance(getString(R.string.qq_app_id), this).login(this, "all", new BaseUiListener());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick(value ={ R.id.rl_login_code})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.rl_login_code:
                // From 0 the code form is shown with the code labels, and from 1 the reverse;
                // tvSelect names the form on screen and tvSwitch offers the other one.
                if (loginMode == 0) {
                    tvSelect.setText(mContext.getResources().getString(R.string.code_login));
                    tvSwitch.setText(mContext.getResources().getString(R.string.use_account_login));
            setSelected(1);
            loginMode = 1;
        } else {
            tvSelect.setText(mContext.getResources().getString(R.string.account_login));
            tvSwitch.setText(mContext.getResources().getString(R.string.use_code_login));
            setSelected(0);
            loginMode = 0;
        }
            break;
        }
    }

    // 0 shows the password login, 1 the code login
    private void setSelected(int mode) {
        // Hiding both forms first leaves only the chosen one visible after commit; a mode other
        // than 0 or 1 commits with both hidden.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideTransaction(fragmentTransaction);
        switch (mode) {
            case 0:
                if (loginPsd == null) {
                    loginPsd = new LoginPsdFragment();
                    // The tag must match the one onCreate searches for, so a restored form is
                    // reused rather than added twice.
                    fragmentTransaction.add(R.id.frame_layout, loginPsd, "psd");
                }
                fragmentTransaction.show(loginPsd);
                break;
            case 1:
                if (loginCode == null) {
                    loginCode = new LoginCodeFragment();
                    fragmentTransaction.add(R.id.frame_layout, loginCode, "code");
                }
                fragmentTransaction.show(loginCode);
                break;

        }
        fragmentTransaction.commit();
    }

    private void hideTransaction(FragmentTransaction transaction) {
        // Null checks skip forms that have not been created yet.
        if (loginPsd != null) {
            transaction.hide(loginPsd);
        }
        if (loginCode != null) {
            transaction.hide(loginCode);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When KHBApplication.ISZHIFA is set the ZhifaGuideActivity welcome screen opens,
        // otherwise GuideActivity, and AppManager then closes the current activity.
        if (KHBApplication.ISZHIFA) {
            startActivity(new Intent(mContext, ZhifaGuideActivity.class));
        } else {
            startActivity(new Intent(mContext, GuideActivity.class));
        }
        AppManager.getAppManager().finishActivity();
    }


    /**
     * QQ
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the Tencent result to a new BaseUiListener, whose onComplete parses the token and
        // starts the server login.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        if (requestCode == Constants.REQUEST_API) {
            if (resultCode == Constants.REQUEST_LOGIN) {
                Tencent.handleResultData(data, new BaseUiListener());
            }
        }
    }

    @Override
    public void onSuccess(ThirdLoginBean thirdLoginBean) {
        ThirdLoginBean.DataBean data = thirdLoginBean.getData();
        int is_linked = data.getIs_linked();
        String openid = data.getOpenid();
        String platform = data.getPlatform();
        // An unlinked account (is_linked 0) goes to BindPhoneActivity carrying the platform and
        // openid.
        if (is_linked == 0) {
            Intent intent = new Intent(this, BindPhoneActivity.class);
            intent.putExtra("platform",platform);
            intent.putExtra("openid",openid);
            startActivity(intent);
        } else {
            UserInfoBean user_info = data.getUser_info();
            int company_count = data.getCompany_count();
            // With more than one company the user picks one in CompanyActivity, which gets only
            // the token; with one or none the profile is saved at once.
            if (company_count>1){
                Intent intent = new Intent(mContext, CompanyActivity.class);
                intent.putExtra("token",data.getToken());
                startActivity(intent);

            }else {
                // User fields come from user_info, company fields from company_info, and the token
                // from data itself, all stored as strings under these keys.
                HashMap<String, String> map = new HashMap<>();
                map.put("uid", user_info.getUid());
                map.put("mobile", user_info.getMobile());
                map.put("nickname", user_info.getNickname());
                map.put("username", user_info.getUsername());
                map.put("email", user_info.getEmail());
                map.put("avatar", user_info.getAvatar());
                map.put("selfConf", user_info.getSelf_conf());
                map.put("confName", user_info.getConf_name());
                map.put("position", user_info.getPosition());
                map.put("company_serial", user_info.getCompany_serial());
                map.put("userSig", user_info.getUserSig());
                map.put("token", data.getToken());
                UserInfoBean.CompanyListBean companyListBean = data.getCompany_info();
                map.put("company_conf", companyListBean.getCompany_conf());
                map.put("normal_password", companyListBean.getNormal_password());
                map.put("company_name", companyListBean.getCompany_name());
                map.put("role", companyListBean.getRole());
                map.put("is_pay", companyListBean.getIs_pay());
                map.put("company_id", companyListBean.getCompany_id());
                // is_owner is stored on its own as an Integer, not in the string map.
                SpUtils.saveUserInfo(mContext, "is_owner", Integer.valueOf(companyListBean.getIs_owner()));
                SpUtils.saveUserInfo(mContext, map);
                // The flags are checked in order: ISZHIFA wins, then ISPAD, then ISSHUIWUJU, else
                // MainActivity. For example, with ISZHIFA false and ISPAD true, PadMainActivity
                // opens whatever ISSHUIWUJU is.
                Intent intent = KHBApplication.ISZHIFA ? new Intent(mContext, ZhifaMainActivity.class) :
                        CommonDataUrl.ISPAD ? new Intent(mContext, PadMainActivity.class) :
                                CommonDataUrl.ISSHUIWUJU ? new Intent(mContext, ShuiWuJuActivity.class) : new Intent(mContext, MainActivity.class);

                startActivity(intent);
            }

        }

    }

    @Override
    public void onError(String error) {
        // Failures reported by the presenter show as an error toast, and the screen stays open.
        ToastUtils.showErrorStatus(mContext, error);
    }

    /**
     * Receives the Tencent SDK's callbacks for a QQ login request.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            try {
                // The response text must hold openid, expires_in and access_token; expires_in is
                // sent as a string and the second argument is left empty. If a key is missing, the
                // exception is printed and no login request is made.
                JSONObject jsonObject = new JSONObject(response.toString());
                registerPresenter.loginThird("qq", "", jsonObject.getString("openid"), jsonObject.getInt("expires_in")+"", jsonObject.getString("access_token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            // SDK errors show a generic failure message rather than the error's details.
            ToastUtils.showShort(mContext, getString(R.string.login_failed));
        }

        /**
         * Cancelling the QQ dialog leaves the user on this screen with no message.
         */
        @Override
        public void onCancel() {
        }
    }
}
