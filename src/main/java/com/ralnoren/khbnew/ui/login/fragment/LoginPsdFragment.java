/*
 * Runs the account-and-password login and holds the shared steps that finish any login. The form
 * sends the trimmed account and password to the presenter once both are non-empty. Its success
 * callback, like the code login's, passes the result's company count, token, user and company to
 * loggedIn. loggedIn either opens the company choice with the token, or stores the session through
 * saveUser and replaces the current screen with the build variant's main screen.
 */
package com.ralnoren.khbnew.ui.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.presenter.RegisterPresenter;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.login.CompanyActivity;
import com.ralnoren.khbnew.ui.pad.PadMainActivity;
import com.ralnoren.khbnew.ui.shuiwuju.ShuiWuJuActivity;
import com.ralnoren.khbnew.ui.zhifa.ZhifaMainActivity;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.regitser.LoginCallBackRegisterView;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

import java.util.HashMap;

/** Account and password login. */
public class LoginPsdFragment extends BaseFragment implements LoginCallBackRegisterView {

    private EditText etAccount, etPassword;
    private RegisterPresenter registerPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_psd, container, false);
        etAccount = view.findViewById(R.id.et_account);
        etPassword = view.findViewById(R.id.et_password);
        registerPresenter = new RegisterPresenter(mContext, this);
        view.findViewById(R.id.btn_login).setOnClickListener(v -> {
            String account = etAccount.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            // Account is checked before password; because of trimming, a field of only spaces
            // counts as empty, and the password is also sent trimmed.
            if (TextUtils.isEmpty(account)) {
                ToastUtils.showShort(mContext, getString(R.string.account_not_null));
            } else if (TextUtils.isEmpty(password)) {
                ToastUtils.showShort(mContext, getString(R.string.password_not_null));
            } else {
                registerPresenter.login(account, password);
            }
        });
        return view;
    }

    @Override
    public void onSuccess(LoginUserBean loginUserBean) {
        LoginUserBean.DataBean data = loginUserBean.getData();
        loggedIn(getActivity(), data.getCompany_count(), data.getToken(), data.getUser_info(), data.getCompany_info());
    }

    @Override
    public void onError(String error) {
        ToastUtils.showErrorStatus(mContext, error);
    }

    /** Saves the logged-in user and company under the keys the screens read. */
    public static void saveUser(Context context, String token, UserInfoBean user_info, UserInfoBean.CompanyListBean company) {
        // These key strings are the stored names; renaming one cuts it off from any reader that
        // still uses the old name.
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
        map.put("token", token);
        map.put("company_conf", company.getCompany_conf());
        map.put("normal_password", company.getNormal_password());
        map.put("company_name", company.getCompany_name());
        map.put("role", company.getRole());
        map.put("is_pay", company.getIs_pay());
        map.put("company_id", company.getCompany_id());
        // is_owner is saved by its own call, as an Integer, apart from the string map.
        SpUtils.saveUserInfo(context, "is_owner", Integer.valueOf(company.getIs_owner()));
        SpUtils.saveUserInfo(context, map);
    }

    /** Several companies open the company choice; otherwise the user is saved and the variant's main screen opens. */
    public static void loggedIn(Activity activity, int companyCount, String token, UserInfoBean user_info, UserInfoBean.CompanyListBean company) {
        // With more than one company the user is not saved yet and this screen stays open;
        // CompanyActivity gets the token to finish the choice. A count of 0 or 1 falls through and
        // saves the company given.
        if (companyCount > 1) {
            activity.startActivity(new Intent(activity, CompanyActivity.class).putExtra("token", token));
            return;
        }
        saveUser(activity, token, user_info, company);
        // The variant flags are checked in the order ZHIFA, PAD, SHUIWUJU, and the first true one
        // wins: a build with both ISZHIFA and ISPAD true opens ZhifaMainActivity, and with none
        // true MainActivity opens.
        activity.startActivity(new Intent(activity, KHBApplication.ISZHIFA ? ZhifaMainActivity.class : CommonDataUrl.ISPAD ? PadMainActivity.class
                : CommonDataUrl.ISSHUIWUJU ? ShuiWuJuActivity.class : MainActivity.class));
        // Finishing the login screen stops Back on the main screen from returning to the form.
        activity.finish();
    }
}
