/*
 * Callback for a successful third-party login; failures arrive through BaseView's onError.
 */
package com.ralnoren.khbnew.view.regitser;

import com.ralnoren.khbnew.bean.ThirdLoginBean;
import com.ralnoren.khbnew.view.BaseView;

/** Gets the third-party login. */
public interface LoginThirdCallBackRegisterView extends BaseView {
    void onSuccess(ThirdLoginBean bean);
}
