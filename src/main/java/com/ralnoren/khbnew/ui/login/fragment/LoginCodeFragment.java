/*
 * Runs the phone-and-code login. One button asks the presenter to send a code to the trimmed
 * number; the other sends the number and code for login once both are non-empty. A successful
 * login goes through LoginPsdFragment.loggedIn, so both login forms choose companies and main
 * screens the same way. Failures show the presenter's error status as a toast.
 */
package com.ralnoren.khbnew.ui.login.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.presenter.RegisterPresenter;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.regitser.LoginCallBackRegisterView;

/** Phone number and SMS code login. */
public class LoginCodeFragment extends BaseFragment implements LoginCallBackRegisterView {

    private EditText etPhone, etCode;
    private RegisterPresenter registerPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_code, container, false);
        etPhone = view.findViewById(R.id.et_phone);
        etCode = view.findViewById(R.id.et_code);
        registerPresenter = new RegisterPresenter(mContext, this);
        // Requesting a code needs only the phone number; the code field is not checked here.
        view.findViewById(R.id.tv_get_code).setOnClickListener(v -> {
            if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                ToastUtils.showShort(mContext, getString(R.string.phone_not_null));
            } else {
                registerPresenter.sendCode(etPhone.getText().toString().trim());
            }
        });
        view.findViewById(R.id.btn_login).setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            // Phone is checked first, so with both fields empty only the phone message shows.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(mContext, getString(R.string.phone_not_null));
            } else if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort(mContext, getString(R.string.code_not_null));
            } else {
                registerPresenter.codeLogin(phone, code);
            }
        });
        return view;
    }

    @Override
    public void onSuccess(LoginUserBean loginUserBean) {
        LoginUserBean.DataBean data = loginUserBean.getData();
        LoginPsdFragment.loggedIn(getActivity(), data.getCompany_count(), data.getToken(), data.getUser_info(), data.getCompany_info());
    }

    @Override
    public void onError(String error) {
        ToastUtils.showErrorStatus(mContext, error);
    }
}
