package com.ralnoren.khbnew.view.regitser;

import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.view.BaseView;

/** Gets the account and password login. */
public interface LoginCallBackRegisterView extends BaseView {
    void onSuccess(LoginUserBean bean);
}
