// Stand-in for the media SDK (com.fenronix.media, not served): device-state and message callbacks of the room session.
package com.fenronix.media.app.listener

import com.fenronix.media.handlers.dcenter.bean.ChatEventData
import com.fenronix.media.handlers.dcenter.bean.Data

interface OnMsgEvenDataListener {
    fun onOpenMic(isOpenMic: Boolean?) {}
    fun onOpenCamera(isOpenCamera: Boolean?) {}
    fun onSwitchCam(isBack: Boolean?) {}
    fun onLock(isLock: Boolean?) {}
    fun onMsg(data: Data?) {}
    fun onPeerDataChange(peerDataChange: String) {}
    fun onDeleteMsg(deleteMsg: String) {}
    fun onPubMsg(pubMsg: String) {}
    fun onChatEven(chatEvenData: ChatEventData) {}
    fun onFile(from: String?, fileName: String?, url: String?, msgId: Int, createTime: Long) {}
    fun onImage(from: String?, imageUrl: String?, msgId: Int, createTime: Long) {}
    fun onMessage(from: String?, content: String?, type: Int, msgId: Int, createTime: Long) {}
}
