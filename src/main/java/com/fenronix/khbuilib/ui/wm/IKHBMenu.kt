package com.fenronix.khbuilib.ui.wm

import android.view.View

/** Actions of the room's menu; each screen overrides the ones its menu has. */
interface IKHBMenu {
    fun userListener(yes: Boolean) {}
    fun raiseHandListener(yes: Boolean) {}
    fun volumeListener(yes: Boolean) {}
    fun exitListener(yes: Boolean) {}
    fun audioListener(yes: Boolean) {}
    fun videoListener(yes: Boolean) {}
    fun switchCameraListener(yes: Boolean) {}
    fun shareListener(yes: Boolean) {}
    fun chatListener(yes: Boolean) {}
    fun whiteboardListener(isOpen: Boolean) {}
    fun enableHdListener(yes: Boolean) {}

    /** A tap on the menu item tagged menu ("sound", "speak", "switch_camera", "video_mode", "video", "share", "user", "more", "end"). */
    fun onMenuAction(view: View?, menu: String, action: String): Boolean = false

    fun onReload() {}
    fun onOrientation() {}
    fun onUserList() {}
    fun onChat() {}
    fun onMore() {}
    fun onMode() {}
    fun onReferBack() {}
    fun onStopVideo() {}
    fun onStartVideo() {}
    fun onVideo(b: Boolean) {}
    fun onShare(b: Boolean) {}
    fun onMic(b: Boolean) {}
    fun onShowOrOff(b: Boolean) {}
    fun onCamera(b: Boolean) {}
}
