package com.fenronix.khbuilib.ui.adapter

import android.support.v4.app.Fragment
import com.fenronix.media.IContent

/**
 * What the user list did for a row or an option: data is the user, content or device acted on,
 * extras names the action ("local-video-open", "stop", "selectVideo", ...). A room that only logs
 * the actions overrides itemClick, which receives the action name; the remote-driven room overrides
 * the per-action members. Every member has a default, so each room overrides only what it uses.
 */
interface OnUserItemClickListener {
    fun onClick(data: Any?, extras: String) {
        // "open" and "stop" resume or pause watching/listening to the content on this side only.
        if (data is IContent && extras == "open") data.resume() else if (data is IContent && extras == "stop") data.pause()
        itemClick(extras)
    }

    fun itemClick(message: String) {}

    fun onMute(id: String) {}
    fun onReMute(id: String) {}
    fun onCut(peerId: String) {}
    fun onVideo(id: String) {}
    fun onReVideo(id: String) {}
    fun onMother(id: String) {}
    fun onRemoveMember(id: String) {}
    fun onSetHost(id: String) {}
    fun onCancelSetHost(id: String, type: String) {}
    fun onLineUp(id: String) {}
    fun onCancelLineUp(id: String) {}
    fun onReplaceSetHost(id: String) {}
    fun onRole(id: String, type: String) {}
    fun onChangeRaiseHand(id: String, type: String) {}
    fun onShare(id: String, shareName: String) {}
    fun onLock(id: String) {}
    fun onReLock(id: String) {}
    fun onMuteAll() {}
    fun onRelieveAllMute() {}
    fun onChat(targetId: String) {}
    fun onFragment(fragment: Fragment, type: String) {}
    fun onSwipe() {}
    fun onPutDoc(idToken: String, teacherName: String, localSourceCode: String, token: String) {}
}
