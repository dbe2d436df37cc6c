/*
 * Stand-in for TUIKit's C2CChatManagerKit as the project changed it: its first use sets up the app's listener of
 * custom (signalling) messages on the IM stand-in.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.khbuse.CustomMessageListener;

public class C2CChatManagerKit {
    private static C2CChatManagerKit instance;

    private C2CChatManagerKit() {
        TIMManager.getInstance().addMessageListener(new CustomMessageListener());
    }

    public static synchronized C2CChatManagerKit getInstance() {
        if (instance == null) {
            instance = new C2CChatManagerKit();
        }
        return instance;
    }
}
