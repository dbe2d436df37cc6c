/*
 * Binds a third-party login to a phone number and signs the user in. The code button asks
 * RegisterPresenter to text a code to the entered phone. The bind button sends the platform and
 * openid extras with the phone and code, and the presenter answers through onSuccess or onError.
 */
package com.ralnoren.khbnew.ui.login;

import android.os.Bundle;
import android.widget.EditText;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.presenter.RegisterPresenter;
import com.ralnoren.khbnew.ui.login.fragment.LoginPsdFragment;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.regitser.LoginCallBackRegisterView;

/** Links a third-party account (extras platform, openid) to a phone number checked by an SMS code, then logs in. */
public class BindPhoneActivity extends BaseActivity implements LoginCallBackRegisterView {

    private EditText etPhone, etCode;
    private RegisterPresenter registerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        registerPresenter = new RegisterPresenter(mContext, this);
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_get_code).setOnClickListener(v -> {
            // Only a blank phone is stopped here; no other format check is made before the
            // request.
            if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                ToastUtils.showShort(mContext, getString(R.string.phone_not_null));
            } else {
                registerPresenter.sendCode(etPhone.getText().toString().trim());
            }
        });
        findViewById(R.id.btn_bind).setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            // The phone is checked before the code, so when both are empty only the phone message
            // shows.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(mContext, getString(R.string.phone_not_null));
            } else if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort(mContext, getString(R.string.code_not_null));
            } else {
                // The extras are read at click time; a missing one is passed on as null.
                registerPresenter.bindPhone(getIntent().getStringExtra("platform"), getIntent().getStringExtra("openid"), phone, code);
            }
        });
    }

    @Override
    public void onSuccess(LoginUserBean loginUserBean) {
        LoginUserBean.DataBean data = loginUserBean.getData();
        // Hands the company count, token, user and company to LoginPsdFragment.loggedIn, which
        // continues the login.
        LoginPsdFragment.loggedIn(this, data.getCompany_count(), data.getToken(), data.getUser_info(), data.getCompany_info());
    }

    @Override
    public void onError(String error) {
        // The error text is shown and the user stays on this screen to retry.
        ToastUtils.showErrorStatus(mContext, error);
    }
}
