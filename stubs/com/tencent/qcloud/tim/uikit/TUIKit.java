/*
 * Stand-in for the project's TUIKit module (Tencent's IM UI kit, not served here): login through the IM stand-in
 * (com.tencent.imsdk.TIMManager) and the presence flag the project added to it.
 */
package com.tencent.qcloud.tim.uikit;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class TUIKit {
    private static boolean isPresence;

    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        TIMManager.getInstance().login(userid, usersig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError("TUIKit", code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }
        });
    }

    /** Set while an incoming-call screen is up. */
    public static void setIsPresence(boolean presence) {
        isPresence = presence;
    }
}
