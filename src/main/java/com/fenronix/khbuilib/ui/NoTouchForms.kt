package com.fenronix.khbuilib.ui

import android.app.Activity
import com.fenronix.khbuilib.ui.wm.KHBSubtitleManager
import com.fenronix.khbuilib.ui.wm.SpeechManager
import com.fenronix.khbuilib.ui.wm.VideoModeManager
import com.fenronix.media.Consumer
import com.fenronix.media.IContent
import com.fenronix.media.LPeer
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation
import com.google.gson.Gson

/*
 * The remote-controlled room (NoTouchKHBActivity) calls the room's parts under other names than they are written;
 * each form below hands on to the member that does the work.
 */

inline fun <reified T> String.toObj(): T? = try {
    Gson().fromJson(this, T::class.java)
} catch (e: Exception) {
    null
}

/** A peer's row changed (null: the whole list). */
fun DialogUserList.notify(peerId: String?) = if (peerId == null) notifyList() else notifyListByPeer(peerId)

/** Puts the peer on the big screen. */
fun VideoModeManager.cutScreen(peerId: String) =
    focusUser(null, null, ConfRoom.getInstance().users.firstOrNull { it.id == peerId })

fun VideoModeManager.putDoc(idToken: String, teacherName: String, localSourceCode: String, token: String) =
    openShare(false, "doc", localSourceCode)

/** A document picked on the upload page is shared as a document. */
fun VideoModeManager.putDoc(drawableRes: Int, dir: String?) = openShare(true, "document", dir)

fun VideoModeManager.onFile(from: String?, fileName: String?, url: String?, msgId: Long, createTime: Long) =
    refreshShare(false, "file", url)

fun VideoModeManager.onImage(from: String?, imageUrl: String?, msgId: Long, createTime: Long) =
    refreshShare(false, "image", imageUrl)

fun VideoModeManager.onMessage(from: String?, content: String?, type: Long, msgId: Long, createTime: Long) =
    refreshShare(false, "message", content)

fun VideoModeManager.dataHandle() = refreshView()

fun VideoModeManager.reload() = refreshView()

fun VideoModeManager.showDialogTips() = refreshView()

fun VideoModeManager.dealWithContentByGalleryMode(consumer: Consumer) = dealWithContent(true, consumer, false)

fun VideoModeManager.dealWithContentByThumbnailMode(consumer: Consumer) = dealWithContent(true, consumer, false)

fun VideoModeManager.removeContent(content: IContent) = dealWithContent(false, content, false)

/** The local peer's streams are ready. */
fun VideoModeManager.loginPeer(peer: LPeer) = userJoin(peer)

fun KHBSubtitleManager.hideMultilingual() = close()

fun KHBSubtitleManager.setStatus(back: Int, multilingualStatus: Int, languageCodeA: String, languageCodeB: String) {
    ConfRoom.getInstance().multilingualStatus = multilingualStatus
    if (multilingualStatus == 0) close() else addLanguage()
}

/** The language recognition listens for. */
var SpeechManager.sourceLanguage: String
    get() = speechSourceLanguage
    set(value) {
        speechSourceLanguage = value
    }

private var speechSourceLanguage = ""

fun SpeechManager.start(activity: Activity) = start()

fun SpeechManager.multilingualSimultaneousInterpreting(activity: Activity, languageA: String?, languageB: String?) {
    sourceLanguage = languageA ?: sourceLanguage
    start()
}

/** A message to one peer (type "share": asks the peer to share), relayed as chat. */
fun MsgSendTransferStation.customMessage(from: String, to: String, type: String, content: String) =
    sendMessage(to, content)

/** Recognition in the given language for the listener. */
fun SpeechManager.start(listener: com.fenronix.khbuilib.ui.wm.OnCompletedListener<Void?>, language: String) {
    sourceLanguage = language
    start()
}
