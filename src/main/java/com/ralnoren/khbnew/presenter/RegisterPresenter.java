/*
 * Issues the login, code and cloud-version requests. Account, code and phone-binding logins all
 * answer through LoginCallBackRegisterView.onSuccess, while the third-party login has its own view
 * interface.
 */
package com.ralnoren.khbnew.presenter;

import android.content.Context;

import com.ralnoren.khbnew.view.BaseView;
import com.ralnoren.khbnew.view.regitser.CloudVeisionCallBackRegisterView;
import com.ralnoren.khbnew.view.regitser.LoginCallBackRegisterView;
import com.ralnoren.khbnew.view.regitser.LoginThirdCallBackRegisterView;

/** Logins and the server's cloud version. */
public class RegisterPresenter extends BasePresenter {

    public RegisterPresenter(Context context, BaseView view) {
        super(context, view);
    }

    public void login(String account, String password) {
        request(api().login(account, password), ((LoginCallBackRegisterView) mView)::onSuccess);
    }

    public void loginThird(String platform, String unionid, String openid, String expiresIn, String accessToken) {
        request(api().loginThird(platform, unionid, openid, expiresIn, accessToken),
                ((LoginThirdCallBackRegisterView) mView)::onSuccess);
    }

    /** Texts a login code; only a refusal is answered (onError). */
    public void sendCode(String mobile) {
        // The empty action keeps the success path silent.
        request(api().sendCode(mobile), bean -> { });
    }

    public void codeLogin(String mobile, String code) {
        request(api().codeLogin(mobile, code), ((LoginCallBackRegisterView) mView)::onSuccess);
    }

    public void bindPhone(String platform, String openid, String mobile, String code) {
        // Answers through the same onSuccess as an ordinary login, so the view cannot tell the two
        // apart.
        request(api().bindPhone(platform, openid, mobile, code), ((LoginCallBackRegisterView) mView)::onSuccess);
    }

    public void cloudversion() {
        // Takes no token, so it can run before any login.
        request(api().cloudversion(), ((CloudVeisionCallBackRegisterView) mView)::onSuccess);
    }
}
