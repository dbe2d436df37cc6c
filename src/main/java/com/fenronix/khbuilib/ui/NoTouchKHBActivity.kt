package com.fenronix.khbuilib.ui

import android.animation.LayoutTransition
import android.annotation.TargetApi
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.annotation.DrawableRes
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.webkit.ValueCallback
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.app.Appv32
import com.fenronix.khbuilib.chat.ChatData
import com.fenronix.khbuilib.engine.KHBConfConfig
import com.fenronix.khbuilib.engine.KHBEngine
import com.fenronix.khbuilib.engine.bean.ShorthandContent
import com.fenronix.khbuilib.event.MeetingDataHelper
import com.fenronix.khbuilib.event.MeetingSetEvent
import com.fenronix.khbuilib.network.NetCallBack
import com.fenronix.khbuilib.ui.adapter.OnUserItemClickListener
import com.fenronix.khbuilib.ui.bean.ConfFunction
import com.fenronix.khbuilib.ui.dialog.DiaUtils
import com.fenronix.khbuilib.ui.dialog.DialogMode
import com.fenronix.khbuilib.ui.dialog.listener.OnBtnClickL
import com.fenronix.khbuilib.ui.view.WhiteboardFileChooser
import com.fenronix.khbuilib.ui.wm.IKHBMenu
import com.fenronix.khbuilib.ui.wm.KHBMenuManager
import com.fenronix.khbuilib.ui.wm.KHBSubtitleManager
import com.fenronix.khbuilib.ui.wm.LanguageParseUtil
import com.fenronix.khbuilib.ui.wm.OnCompletedListener
import com.fenronix.khbuilib.ui.wm.SoundDataStream
import com.fenronix.khbuilib.ui.wm.SpeechManager
import com.fenronix.khbuilib.ui.wm.TranslateManager
import com.fenronix.khbuilib.ui.wm.VideoModeManager
import com.fenronix.khbuilib.utils.NotificationUtils
import com.fenronix.khbuilib.utils.SPUtils
import com.fenronix.media.Consumer
import com.fenronix.media.IContent
import com.fenronix.media.IUser
import com.fenronix.media.LPeer
import com.fenronix.media.Logger
import com.fenronix.media.Producer
import com.fenronix.media.app.listener.ActivityListener
import com.fenronix.media.app.listener.KHBDevicesListener
import com.fenronix.media.app.listener.NetworkStateListener
import com.fenronix.media.app.listener.OnMsgEvenDataListener
import com.fenronix.media.handlers.RxBus
import com.fenronix.media.handlers.registerInBus
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation
import com.fenronix.media.handlers.dcenter.bean.Body
import com.fenronix.media.handlers.dcenter.bean.CLCloseEventData
import com.fenronix.media.handlers.dcenter.bean.ChatEventData
import com.fenronix.media.handlers.dcenter.bean.FocusVideoInfo
import com.fenronix.media.handlers.dcenter.bean.OperaEventData
import com.fenronix.media.handlers.dcenter.bean.PeerDataChangeEventData
import com.fenronix.media.handlers.dcenter.bean.ProducerChangeData
import com.fenronix.media.handlers.dcenter.bean.PubMsgEventData
import com.fenronix.media.utils.VideoUtils
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import java.util.HashMap

import org.webrtc.audio.JavaAudioDeviceModule

class NoTouchKHBActivity : BaseActivity() {

    /**
     * Lazily resolves to the activity itself, so the anonymous listener objects and the managers
     * can pass it wherever a Context or this activity is needed.
     */
    internal val context : NoTouchKHBActivity by lazy { this }
    /**
     * Conference mode read from the config extras in initData; onCreate's when block uses it to
     * pick the starting camera and mic flags, the layout lock and whether local media is set up
     * before join. For example "mainCamera" turns both camera and mic off and locks the layout.
     */
    private var confMode = "freeCamera"
    internal var app: Appv32? = null
    internal var logger = Logger("KHBActivity")
    private var isDisableAEC = false
    /**
     * The defaults of server, roomID, peerID, userID, imAccount and nickname are replaced in
     * initData from KHBConfConfig; if any of those fields is null there, initData finishes the
     * activity instead.
     */
    private var server = "http://203.0.113.10:4443"
    internal var roomID = "100"
    private var peerID = "111111"//本地id
    private var userID = "ss"
    private var imAccount = "imAccount"
    private var nickname = "Android" + System.currentTimeMillis()
    internal var isOpenCamera = false
    @Volatile
    internal var isOpenMic = false
    /**
     * Back-camera flag from the config; it is passed to app.initMedia and drives the menu's
     * "switch_camera" item, including after onReconnectDeal.
     */
    internal var isBack = false
    /**
     * True when the config extras report isCreateUser == 1; onCreate hands it to app.isOW before
     * join.
     */
    private var isOW = false
    /**
     * Local video and audio producers, set only in onProduce, which pauses and closes a different
     * earlier producer before storing the new one. onReconnectDeal sets both to null so the next
     * onProduce after reconnecting rebuilds them; the broadcast messages read the video producer's
     * id and deviceId.
     */
    internal var mLVideoProducer: Producer? = null
    internal var mLAudioProducer: Producer? = null
    /**
     * While this is true, the Recognizer branch and the multilingual and shorthand branches of
     * pubMsgEventSwitch return at once without touching ConfRoom.
     */
    private var mCloseMulti = true//关闭多语同传
    /**
     * Auto-hide task for the toolbar: when it runs while the menu is visible, toolVisibilityAction
     * takes the hide branch.
     */
    private val mDelayedRunnable by lazy {
        Runnable {
            toolVisibilityAction()
        }
    }
    private var isShowToolBar = true
    /**
     * Toggles the menu and the bottom view together and tells the layout and subtitles through
     * onShowState. When it shows them it schedules mDelayedRunnable after DELAYED_TIME (5000 ms),
     * so the toolbar hides again after 5 s unless a swipe or another toggle restarts the timer.
     * Removing pending callbacks first keeps at most one timer queued. It is a no-op while
     * isShowToolBar is false, and it runs on the UI thread because callers include session and
     * dialog callbacks.
     */
    internal fun toolVisibilityAction() {
        if (isShowToolBar.not()) return
        runOnUiThread({
            mDelayedHandler?.removeCallbacks(mDelayedRunnable)
            if ((khbMenuManager.menuVisibility()) == View.VISIBLE) {
                khbMenuManager.hintMenu()
                findViewById<View>(R.id.bottomView).visibility = View.GONE
                onShowState(false)
            } else {
                khbMenuManager.showMenu()
                findViewById<View>(R.id.bottomView).visibility = View.VISIBLE
                onShowState(true)
                mDelayedHandler?.postDelayed(mDelayedRunnable, DELAYED_TIME)
            }
        })
    }
    /**
     * Receives the user list dialog's actions. Actions on the local user change local media
     * directly; actions on other users are sent as room commands through MsgSendTransferStation.
     */
    private val mUserItemClickListener : OnUserItemClickListener by lazy {
        object : OnUserItemClickListener{
            // The own mic from the list goes to the self cases of onMute/onReMute, the own camera through the menu's button.
            override fun onClick(data: Any?, extras: String) {
                super.onClick(data, extras)
                when (extras) {
                    "local-audio-close" -> onMute(ConfRoom.getInstance().seltId())
                    "local-audio-open" -> onReMute(ConfRoom.getInstance().seltId())
                    "local-video-open", "local-video-close" -> if (isOpenCamera != (extras == "local-video-open")) khbMenuManager.performClick("1")
                }
            }

            /**
             * For the local user the mic flag is cleared, the menu updated and the audio producer
             * paused, with no message sent. For anyone else a mute command goes from the local
             * peer id to the target, except when the target is that same id.
             */
            override fun onMute(id : String) {
                if (ConfRoom.getInstance().isSelf(id)) {
                    isOpenMic = false
                    khbMenuManager.munuDefault("mic", isOpenMic)
                    mLAudioProducer?.pause(JsonObject())
                    mUserListDialog.notifyList()
                } else {
                    val from = app?.peerID()
                    if (id == from) return
                    MsgSendTransferStation.getInstance().mute(from, id)
                }
            }

            override fun onReMute(id : String) {
                if (ConfRoom.getInstance().isSelf(id)) {
                    // joinAudio acts only while audio is disconnected. It then shows a
                    // confirmation dialog and returns true; else the menu's mic button opens the mic.
                    if (joinAudio()) return
                    if (!isOpenMic) khbMenuManager.performClick("3")
                } else {
                    // Same guard as onMute: a remote user is unmuted by a relieveMute command from
                    // the local peer id, and nothing is sent when the id equals the local peer id.
                    val from = app?.peerID()
                    if (id == from) return
                    MsgSendTransferStation.getInstance().relieveMute(from, id)
                }
            }

            override fun onCut(peerId : String) {
                logger.debug("onCut: Id === $peerId")
                mVideoModeManager.cutScreen(peerId)
            }

            override fun onVideo(id : String) {
                MsgSendTransferStation.getInstance().camera(id, id)
            }

            override fun onReVideo(id : String) {
                MsgSendTransferStation.getInstance().pullCamera(id)
            }

            /**
             * Asks the room to make the user's device the main one; the device id
             * "android-opt-video" is sent only when the local user is host, otherwise an empty id.
             */
            override fun onMother(id : String) {
                MsgSendTransferStation.getInstance().mainDevice(
                        id,
                        id,
                        if (ConfRoom.getInstance().seltIsHost()) "android-opt-video" else ""
                )
            }

            override fun onRemoveMember(id: String) {
                MsgSendTransferStation.getInstance().kicked(id, id)
            }

            /**
             * The host-role commands below all use userHost with an action string:
             * "changeHostType" with "user" or "none" grants or removes host, "inHostingQueue" and
             * "outHostingQueue" join or leave the host queue, and "changeHost" hands host over.
             */
            override fun onSetHost(id: String) {
                MsgSendTransferStation.getInstance().userHost(id, "changeHostType", "user")
            }

            override fun onCancelSetHost(id: String, type: String) {
                MsgSendTransferStation.getInstance().userHost(id, "changeHostType", "none")
            }

            override fun onLineUp(id: String) {
                MsgSendTransferStation.getInstance().userHost(id, "inHostingQueue", "")
            }

            override fun onCancelLineUp(id: String) {
                MsgSendTransferStation.getInstance().userHost(id, "outHostingQueue", "")
            }

            /**
             * Returns only when the list exists and is empty; a null list gives null ?: false, so
             * the changeHost command is still sent.
             */
            override fun onReplaceSetHost(id: String) {
                val list: MutableList<IUser>? = mUserListDialog.mUserDatas
                if (list?.isEmpty() ?: false) {
                    return
                } else {
                    MsgSendTransferStation.getInstance().userHost(id, "changeHost", "")
                }
            }

            /**
             * When the two arguments differ the user is made "cohost", when they are equal the
             * type is set to "auto".
             */
            override fun onRole(id: String, type: String) {
                if (id != type) {
                    MsgSendTransferStation.getInstance().userHost(id, "changeHostType", "cohost")
                } else {
                    MsgSendTransferStation.getInstance().userHost(id, "changeHostType", "auto")
                }
            }

            override fun onChangeRaiseHand(id: String, type: String) {
                MsgSendTransferStation.getInstance().sendMessage(id, type)
            }

            override fun onShare(id: String, shareName: String) {
                MsgSendTransferStation.getInstance().customMessage(
                        id,
                        id,
                        "share",
                        shareName
                )
            }

            override fun onLock(id: String) {
                MsgSendTransferStation.getInstance().lockRoom()
            }

            override fun onReLock(id: String) {
                MsgSendTransferStation.getInstance().unLockRoom()
            }

            override fun onMuteAll() {
                MsgSendTransferStation.getInstance().muteAll()
            }

            override fun onRelieveAllMute() {
                MsgSendTransferStation.getInstance().relieveAllMute()
            }

            override fun onChat(targetId: String) {
            }

            /**
             * Shows the fragment in the mFlChat container and adds it to the back stack under the
             * given type, so Back pops it and returns to the earlier content.
             */
            override fun onFragment(fragment: Fragment, type: String) {
                supportFragmentManager.beginTransaction().replace(R.id.mFlChat, fragment)
                        .addToBackStack(type).commit()
            }

            /**
             * Scrolling the list restarts the 5 s hide timer, so the toolbar stays up while the
             * user is still scrolling.
             */
            override fun onSwipe() {
                if (mDelayedHandler != null) {
                    mDelayedHandler?.removeCallbacks(mDelayedRunnable)
                    mDelayedHandler?.postDelayed(mDelayedRunnable, DELAYED_TIME)
                }
            }

            override fun onPutDoc(idToken: String, teacherName: String, localSourceCode: String, token: String) {
                mVideoModeManager.putDoc(idToken, teacherName, localSourceCode, token)
            }
        }
    }
    /**
     * Built on first access with half the screen width; width is measured in onCreate, and
     * onUserList sets the width again before each show.
     */
    internal val mUserListDialog : DialogUserList by lazy {
        DialogUserList().apply {
            setVarData(server,nickname, roomID)
            width = this@NoTouchKHBActivity.width / 2
            setOnUserItemClickListener(mUserItemClickListener)
        }
    }
    /**
     * Joined users keyed by peer id. onPeerJoin adds, onPeerLeave removes, and onLeave also
     * removes a user once its last content is gone; most events look a target up here and skip the
     * peer-specific work when it is absent.
     */
    internal val mJoinUsers : HashMap<String, IUser> by lazy { HashMap<String, IUser>() }
    private val mCurrentSpeakers : ArrayList<IContent> by lazy { ArrayList<IContent>() }
    /**
     * Layout mode picker bound to mVideoModeManager; onMode fills it with the current layout mode
     * before showing it.
     */
    internal val mModeDialog: DialogMode by lazy {
        DialogMode().apply {
            setMVideoModeManager(mVideoModeManager)
        }
    }
    internal val mDialogSafeMode : DialogSafeMode by lazy {
        // Shown in intercom mode. Its camera action calls menuAction.onVideo(true).
        SafeModeDialog(this)
    }

    /** A fragment the fragment manager can show must be a named class; this one reaches the room. */
    class SafeModeDialog(private val room: NoTouchKHBActivity) : DialogSafeMode(room) {
            /**
             * joinAudio acts only while audio is disconnected, where it shows the join dialog;
             * with audio connected this button does nothing here.
             */
            override fun openMic() {
                room.joinAudio()
            }

            override fun openCam() {
                room.menuAction.onVideo(true)
            }
    }
    /**
     * Voice-call dialog whose actions go back through menuAction; connected() calls imReenter on
     * it when its mImAble equals IM_ABLE_CAN.
     */
    internal val mDialogVoiceCall : DialogVoiceCall by lazy {
        DialogVoiceCall().apply {
            setMenuActionListener(menuAction)
        }
    }
    /**
     * Speaker state saved when an earphone is reported, and restored as the audio icon when the
     * speakerphone is reported again.
     */
    internal var saveSpeakerPhoneOn = true
    /**
     * File chooser for the whiteboard; the picked drawable resource and directory are passed on to
     * mVideoModeManager.putDoc. buttonAction opens it through openUploadDoc.
     */
    private val whiteboardFileChooser : WhiteboardFileChooser by lazy {
        WhiteboardFileChooser(this).apply {
            setOnFileChooseListener(object : WhiteboardFileChooser.OnFileChooseListener {
                override fun onFileChoose(@DrawableRes drawableRes: Int, dir: String?) {
                    mVideoModeManager.putDoc(drawableRes, dir)
                }
            })
        }
    }
    // The page's file callback is kept by the file chooser that asked for the file.
    private var mFilePathCallback: ValueCallback<Array<Uri?>>? by whiteboardFileChooser::filePathCallback
    /**
     * Inflated from subtitleViewStub on first access, so it must not be touched before
     * setContentView in onCreate.
     */
    internal val khbSubtitleManager : KHBSubtitleManager by lazy {
        KHBSubtitleManager(context, findViewById<ViewStub>(R.id.subtitleViewStub))
    }
    /**
     * Screen capture permission result, stored by onActivityResult and handed to app.startScreen
     * when not null.
     */
    private var mediaProjectionPermissionResultData : Intent? = null
    private val mOnCompletedListener : OnCompletedListener<Void> by lazy {
        object : OnCompletedListener<Void> {
            override val isValid : Boolean = true

            override fun onError(errorCode: Int) {

            }

            override fun onSuccess(t: Void?) {

            }
        }
    }
    /**
     * onBack only clears the interpreting flag. onSave sets it, starts local speech recognition
     * with the two chosen languages and toggles the toolbar.
     */
    private val mDialogMultilingualSettingListener : DialogMultilingualSettingListener by lazy {
        object : DialogMultilingualSettingListener {
            override fun onBack() {
                ConfRoom.getInstance().isOpenMultilingualSimultaneousInterpreting = false
            }

            override fun onSave(languageA : String?, languageB : String?) {
                ConfRoom.getInstance().isOpenMultilingualSimultaneousInterpreting = true
                // 本地先执行语音转文字，并且开始录音
                SpeechManager.getInstance()
                        .multilingualSimultaneousInterpreting(this@NoTouchKHBActivity, languageA, languageB)
                toolVisibilityAction()
                // With an audio producer present nothing more is done; without one and with the
                // mic closed, joinAudio is tried, which acts only while audio is disconnected.
                if(mLAudioProducer != null) return
                if (isOpenMic.not())
                    joinAudio()
            }
        }
    }
    /**
     * Handles translation replies: the response string is parsed into a TranslateResult with toObj
     * and handed to translateResultToTextAndTTs; failures are only logged.
     */
    private val mTranslateListener : NetCallBack by lazy {
        object : NetCallBack {
            override fun onSuccess(json : String?, response : String?) {
                val content = response?.toObj<TranslateResult>()
                translateResultToTextAndTTs(content)
            }

            override fun onFail(errorCode : String?) {
                logger.error("onFail: $errorCode")
            }

            /**
             * 将获取到的翻译数据显示到字幕上
             */
            private fun translateResultToTextAndTTs(translateResult : TranslateResult?) {
                if (translateResult == null) return
                val result = translateResult.getmResult() ?: return
                val code = result.getCode()?.toInt()
                // The reply is dropped when any level is null, when the code equals
                // TTranslateManager.TRANSLATE_EXCEPTION, or when there is no translation.
                // Otherwise only the first translation is shown next to the source text and the
                // nickname.
                if (code == TTranslateManager.TRANSLATE_EXCEPTION) return
                val payload1 = result.getPayload1()
                val oReplyNickName = payload1?.getoReplyNickName()
                val oReplyTrans = payload1?.getoReplyTrans()
                val translations = oReplyTrans?.getTranslations()
                if (translations == null || translations.isEmpty()) return
                val translation = translations[0]
                khbSubtitleManager.addTranslateContent(
                        oReplyNickName,
                        result.getSrcText(),
                        translation?.getText()
                )
            }
        }
    }
    /**
     * Created as the named MoreDialog class; onMore shows it only when it is not already added.
     */
    internal val mMoreDialog: DialogMore by lazy {
        MoreDialog(this)
    }

    /**
     * Named subclass so the fragment manager can show it. Back toggles the toolbar and hides the
     * multilingual subtitles; onSetting passes the chosen status and language codes straight to
     * khbSubtitleManager.
     */
    class MoreDialog(private val room: NoTouchKHBActivity) : DialogMore() {
            override fun onBack() {
                room.toolVisibilityAction()
                room.khbSubtitleManager.hideMultilingual()
            }

            override fun onSetting(back: Int, multilingualStatus: Int, languageCodeA: String, languageCodeB: String) {
                room.khbSubtitleManager.setStatus(back, multilingualStatus, languageCodeA, languageCodeB)
            }
    }
    /**
     * Share picker, shown by disposeShare only when it is not already added.
     */
    private val mShareDialog: DialogShare by lazy {
        DialogShare()
    }
    /**
     * Built from both menu stubs and started in the VERTICAL layout; onOrientation and
     * onReconnectDeal call switchOrientation later. Its performClick is also how remote control
     * strings press menu items.
     */
    private val khbMenuManager: KHBMenuManager by lazy {
        KHBMenuManager(
                context,
                findViewById<ViewStub>(R.id.horizontalViewStub),
                findViewById<ViewStub>(R.id.verticalViewStub), KHBMenuManager.VERTICAL
        )
    }
    var num = 0
    /**
     * Message callbacks from the session; the three listed below convert the Int message id and
     * type to Long before handing them to mVideoModeManager.
     */
    private val onMessageListener : OnMsgEvenDataListener by lazy {
        object : OnMsgEvenDataListener {
            /** The session's raw messages go through the message listener file. */
            private val messages by lazy { MessageListenerProvider(this@NoTouchKHBActivity).invoke() }

            override fun onPeerDataChange(peerDataChange: String) = messages.onPeerDataChange(peerDataChange)

            override fun onDeleteMsg(deleteMsg: String) = messages.onDeleteMsg(deleteMsg)

            override fun onPubMsg(pubMsg: String) = messages.onPubMsg(pubMsg)

            override fun onChatEven(chatEvenData: ChatEventData) = messages.onChatEven(chatEvenData)

            override fun onFile(from : String?, fileName : String?, url : String?, msgId : Int, createTime : Long) {
                mVideoModeManager.onFile(from, fileName, url, msgId.toLong(), createTime)
            }

            override fun onImage(from : String?, imageUrl : String?, msgId : Int, createTime : Long) {
                mVideoModeManager.onImage(from, imageUrl, msgId.toLong(), createTime)
            }

            override fun onMessage(from : String?, content : String?, type : Int, msgId : Int, createTime : Long) {
                mVideoModeManager.onMessage(from, content, type.toLong(), msgId.toLong(), createTime)
            }
        }
    }
    /**
     * Session callbacks about peers, media and connection state; they keep mJoinUsers, the local
     * producers, the layout and the user list in step.
     */
    private val activityListener: ActivityListener by lazy {
        object : ActivityListener {
            /**
             * Records the peer, adds it to the layout and the list, then sends a broadcast Intent
             * with the "userJoin" command, nickname, id, whether it is the local peer and whether
             * the local user is host, for receivers outside this activity.
             */
            override fun onPeerJoin(user: IUser) {
                mJoinUsers[user.id] = user
                mVideoModeManager.userJoin(user)
                mUserListDialog.addUser(user)
                sendBroadcast(
                        Intent("com.example.meeting.action")
                                .putExtra("serverCommand", "userJoin")
                                .putExtra("userBeanName", user.iNickname)
                                .putExtra("userBeanID", user.id)
                                .putExtra("isLocal", ConfRoom.getInstance().isSelf(user.id))
                                .putExtra("seltishost", ConfRoom.getInstance().seltIsHost())
                )
            }

            override fun onPeerLeave(user: IUser) {
                mJoinUsers.remove(user.id)
                mVideoModeManager.userLeave(user)
                mUserListDialog.removeUser(user)
            }

            override fun onActiveSpeaker(user: IUser?) = mVideoModeManager.activeSpeaker(user)

            override fun onJoin(localProducer: Producer, remoteProducers: Map<String, Producer>?) {

            }

            /**
             * Marks the UI as created in ConfRoom and refreshes the chat unread count. With
             * multilingual status 1 and interpreting on, subtitles open and speech recognition
             * starts in the language saved in preferences; with status 2 subtitles open and
             * recognition starts only when the save-shorthand preference is set. dataHandle runs
             * last in every case.
             */
            override fun onJoined() {
                logger.debug("onJoined:加入房间")
                if (ConfRoom.getInstance().UIIsCreate.not()) {
                    ConfRoom.getInstance().UIIsCreate = true
                }
                mUserListDialog.updateChatUnreadNum()
                if (ConfRoom.getInstance().multilingualStatus == 1 && ConfRoom.getInstance().isOpenMultilingualSimultaneousInterpreting) {
                    khbSubtitleManager.open()
                    SpeechManager.getInstance().sourceLanguage = LanguageParseUtil.parse(SPUtils.getString(
                            context.applicationContext,
                            "key_s_self_language", "简体中文"
                    ))
                    SpeechManager.getInstance().start(this@NoTouchKHBActivity)
                } else if (ConfRoom.getInstance().multilingualStatus == 2) {
                    val applicationContext = context.applicationContext
                    val isSaveShorthand = SPUtils.getBoolean(applicationContext, "key_b_save_shorthand", false)
                    khbSubtitleManager.open()
                    if (isSaveShorthand) {
                        SpeechManager.getInstance().sourceLanguage = LanguageParseUtil.parse(SPUtils.getString(
                                context.applicationContext,
                                "key_s_self_language", "简体中文"
                        ))
                        SpeechManager.getInstance().start(this@NoTouchKHBActivity)
                    }
                }
                mVideoModeManager.dataHandle()
            }

            /**
             * Attaches the new consumer to its joined user and refreshes that user's row. Audio
             * consumers are paused at once; video and screen consumers are routed by the rules
             * below.
             */
            override fun onConsume(consumer: Consumer) {
                consumer.setAppData(consumer.consumerAppData != null)
                val consumerAppData = consumer.consumerAppData
                val id = consumerAppData?.id
                val isCustom = consumerAppData?.isCustom
                val deviceId = consumerAppData?.deviceId
                val peerData = consumerAppData?.peerData
                val kind = consumer.iKind
                val producerId = consumer.producerId
                val consumerId = consumer.id
                val transportId = consumerAppData?.sendTransportId
                logger.debug("onConsume: 订阅结果：传输id : $transportId 消费id : $consumerId  生产id : $producerId consumerPeerId : $id  deviceId : $deviceId kind : $kind isCustom : $isCustom")
                val user = mJoinUsers[id]
                if (user != null) {
                    user.addContent(consumer)
                    user.setData(peerData)
                }
                mUserListDialog.notify(id)
                when (kind) {
                    "audio" -> {
                        consumer.pause()
                    }
                    "video" -> {
                        val contentUser = consumer.consumerAppData?.user
                        if (contentUser != null) {
                            val data = consumer.contentAppData
                            val hostType = data?.hostType
                            // In free camera or main mode a video whose peer id or producer id is
                            // the local one is not laid out from here.
                            if ((ConfRoom.getInstance().confIsFreeCameraMode() || ConfRoom.getInstance().confIsMainMode())
                                    && (ConfRoom.getInstance().isSelf(id) || ConfRoom.getInstance().isSelf(producerId))) {
                                return
                            }
                            // A "broadcast" host type is always shown. Otherwise the current mode
                            // decides: responsive shows "cohost" and "user" types and any video
                            // without a host type, gallery and thumbnail use their own methods,
                            // any other mode shows nothing. For example responsive with host type
                            // "none" is not shown.
                            if (TextUtils.isEmpty(hostType).not() && hostType == "broadcast") {
                                mVideoModeManager.dealWithContent(true, consumer, false)
                            } else {
                                when (mVideoModeManager.currentMode) {
                                    KHBConst.LAYOUT_RESPONSIVE -> {
                                        if (TextUtils.isEmpty(hostType).not()) {
                                            if (hostType == "cohost" || hostType == "user") {
                                                mVideoModeManager.dealWithContent(true, consumer, false)
                                            }
                                        } else {
                                            mVideoModeManager.dealWithContent(true, consumer, false)
                                        }
                                    }
                                    "gallery" -> {
                                        mVideoModeManager.dealWithContentByGalleryMode(consumer)
                                    }
                                    "thumbnail" -> {
                                        mVideoModeManager.dealWithContentByThumbnailMode(consumer)
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                    }
                    // A sharer's screen comes after its share message (capture starts once allowed): the share shows it now.
                    "screen" -> if (user?.isShare == true) mVideoModeManager.refreshShare(false, user.shareType, user)
                    else -> {
                    }
                }
            }

            /**
             * Finds the first content of the peer whose id equals consumeId or kind, removes it
             * from the user and from the layout, and drops the user from mJoinUsers once it has no
             * contents left. The list row is refreshed on the UI thread because this callback may
             * come from another thread.
             */
            override fun onLeave(peerName: String, consumeId: String, from: String, kind: String) {
                logger.debug("onLeave: 离开请求参数-->   $peerName consumeId: $consumeId  kind : $kind")
                if (mJoinUsers[peerName] != null) {
                    val user = mJoinUsers[peerName]
                    val contents = user!!.contents
                    var tmpContent: IContent? = null
                    for (content in contents) {
                        if (content.id == consumeId || content.id == kind) {
                            tmpContent = content
                            break
                        }
                    }
                    if (tmpContent != null) {
                        user.removeContent(tmpContent)
                        mVideoModeManager.removeContent(tmpContent)
                    }
                    if (contents.isEmpty()) {
                        mJoinUsers.remove(peerName)
                    }
                }
                runOnUiThread{mUserListDialog.notify(peerName)}
            }

            override fun onShowLoading(resId: Int) {
                showStateView(getString(resId))
            }

            /**
             * Hides the full-screen loading overlay, resets its text for the next use, and
             * restores the mic and chat menu items.
             */
            override fun onCancelLoading() {
                runOnUiThread{
                    findViewById<RelativeLayout>(R.id.rlFullStateShow).visibility = View.GONE
                    findViewById<TextView>(R.id.tvFullStateShow).text = getString(R.string.cancel_loading)
                    khbMenuManager.munuDefault("mic", isOpenMic)
                    khbMenuManager.munuDefault(KHBConst.CHAT, false)
                }
            }

            /**
             * Walks the local peer's contents and keeps only objects whose class is exactly
             * Producer, since the check compares classes rather than using is. Each audio or video
             * producer replaces the stored one; a different earlier producer is paused and closed
             * first so two never run at once.
             */
            override fun onProduce(localPeer : LPeer?) {
                val appData = localPeer?.contentAppData
                for (content in localPeer!!.contents) {
                    if (content::class.java == Producer::class.java) {
                        val producer = content as Producer
                        val ikind = producer.iKind
                        if (ikind == "audio") {
                            val lProducer = mLAudioProducer
                            if (lProducer != null && lProducer !== producer) {
                                lProducer.pause()
                                lProducer.close()
                            }
                            mLAudioProducer = producer
                        } else if (ikind == "video") {
                            val lProducer = mLVideoProducer
                            if (lProducer != null && lProducer !== producer) {
                                lProducer.pause()
                                lProducer.close()
                            }
                            mLVideoProducer = producer
                        }
                        appData!!.addProducer(ikind, producer)
                    }
                }
                // The content app data becomes the peer data only when the peer has no user yet;
                // the layout and the list are updated only when at least one content exists.
                if (localPeer.user == null) {
                    localPeer.setData(appData)
                }
                if (localPeer.contents.size > 0) {
                    mVideoModeManager.loginPeer(localPeer)
                    mUserListDialog.notify(localPeer.id)
                }
                mVideoModeManager.showDialogTips()
                // A host who is the local peer announces its own video producer as broadcast in
                // main mode and in broadcast mode; both branches send the same message.
                if (ConfRoom.getInstance().confIsMainMode()
                        && ConfRoom.getInstance().seltIsHost()
                        && ConfRoom.getInstance().isSelf(localPeer.id)) {
                    MsgSendTransferStation.getInstance().broadcast(
                            localPeer.id,
                            mLVideoProducer!!.id,
                            mLVideoProducer!!.contentAppData.deviceId,
                            true
                    )
                } else if (ConfRoom.getInstance().confIsBroadcastMode()
                        && ConfRoom.getInstance().seltIsHost()
                        && ConfRoom.getInstance().isSelf(localPeer.id)) {
                    // 判断当前加入者是否为主持人，主持人则为广播者
                    MsgSendTransferStation.getInstance().broadcast(
                            localPeer.id,
                            mLVideoProducer!!.id,
                            mLVideoProducer!!.contentAppData.deviceId,
                            true
                    )
                }
            }

            /**
             * Collects the peer's video producers, stores them under "customvideo" in the app data
             * and, for a joined user, as its products, then refreshes its list row.
             */
            override fun onProduceVideo(result: LPeer) {
                val contentAppData = result.contentAppData
                val id = result.id
                val producers: MutableList<IContent> = mutableListOf()
                for (content in result.getContents()) {
                    logger.debug("onProduceVideo: -> " + content.iKind + "  contentId :" + content.id)
                    if (content is Producer && content.iKind == "video") {
                        producers.add(content)
                    }
                }

                contentAppData!!.addProducer("customvideo", producers)
                if (result.getUser() == null) result.setData(contentAppData)
                logger.debug("onProduceVideo: -> peerId $id sendPeerId : ${result.contentAppData.sendPeerId} peerId : ${result.contentAppData.peerId}")
                if (mJoinUsers[id] != null) {
                    mJoinUsers[id]!!.products = producers
                }
                mUserListDialog.notify(id)
            }

            override fun onRemoveProduceVideo(peerId: String, producerId: String) {
                mJoinUsers[peerId]?.removeProduct(producerId)
                mUserListDialog.notify(peerId)
            }

            /**
             * Cancels the pending reconnect failure message. Unless audio was disconnected by the
             * user, audio production and playback are restarted when app reports them as needed;
             * the voice-call dialog re-enters IM when able, and the voice channel is reconnected.
             */
            override fun connected() {
                mDelayedHandler?.removeCallbacks(reconnectRunnable)
                val string = resources.getString(R.string.network_status_good)
                if (ConfRoom.getInstance().isDisconnectAudio().not()) {
                    val isProduce = app?.isProduce()
                    val makePlays = app?.makePlays()
                    if(isProduce ?: false) {
                        app?.produceAudio()
                    }
                    if(makePlays ?: false) {
                       app?.addPlays()
                    }
                }
                if (mDialogVoiceCall.mImAble == mDialogVoiceCall.IM_ABLE_CAN) {
                    mDialogVoiceCall.imReenter()
                }
                mUserListDialog.notifyList()
                app?.connectVoice()
                showNetworkState(string)
            }

            /**
             * Posts reconnectRunnable after 12 s; only connected() removes it, so its failure text
             * appears if the link is not back by then.
             */
            override fun reconnecting() {
                val string = resources.getString(R.string.network_reconnection)
                showNetworkState(string)
                mDelayedHandler?.postDelayed(reconnectRunnable, 1000 * 12)
            }

            private val reconnectRunnable = Runnable {
                val string = resources.getString(R.string.network_reconnection_fail)
                showNetworkState(string)
            }

            /**
             * The text is shown after 200 ms. reconnecting() posts reconnectRunnable with a delay
             * of 1000 * 12 = 12000 ms.
             */
            private fun showNetworkState(text: String) {
                mDelayedHandler?.postDelayed({
                    Toast.makeText(this@NoTouchKHBActivity, text, Toast.LENGTH_SHORT).show()
                    khbMenuManager.setNetworkValue(text)
                }, 200)
            }

            override fun disconnected() {
                val string = resources.getString(R.string.network_disconnected)
                showNetworkState(string)
            }

            /**
             * Restores audio and voice the same way connected() does, but shows no text and leaves
             * any reconnect timer queued.
             */
            override fun onConntcted(result: String?, errMsg: String?) {
                if (ConfRoom.getInstance().isDisconnectAudio().not()) {
                    val isProduce = app?.isProduce()
                    val makePlays = app?.makePlays()
                    if(isProduce ?: false) {
                        app?.produceAudio()
                    }
                    if(makePlays ?: false) {
                        app?.addPlays()
                    }
                }
                mUserListDialog.notify(null)
                app?.connectVoice()
            }

            override fun onDisconntcted(result: String?, errMsg: String?) {
                logger.debug("onDisconntcted result:$result errMsg:$errMsg")
            }

            override val context : Context
                get() = this@NoTouchKHBActivity

        }
    }
    internal val menuAction: IKHBMenu by lazy {
        object : IKHBMenu {
            /** Menu taps (KHBMenuManager's tags) and the dialogs' actions go through the menu listener file. */
            override fun onMenuAction(view: View?, menu: String, action: String): Boolean =
                    MenuActionProvider(this@NoTouchKHBActivity).invoke().onMenuAction(view, menu, action)

            /**
             * Shows the menu's loading state and asks the layout manager to reload.
             */
            override fun onReload() {
                khbMenuManager.showLoading(true)
                mVideoModeManager.reload()
            }

            /**
             * Landscape or reverse landscape switches to portrait with the vertical menu.
             * Anything else switches to landscape with the horizontal menu.
             */
            override fun onOrientation() {
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                ) {
                    khbMenuManager.switchOrientation(KHBMenuManager.VERTICAL)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                } else {
                    khbMenuManager.switchOrientation(KHBMenuManager.HORIZONTAL)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                }
            }

            /**
             * Sets host, mute-all and lock state from ConfRoom each time, then toggles the dialog:
             * shown when not added, dismissed when it is.
             */
            override fun onUserList() {
                mUserListDialog.setHost(ConfRoom.getInstance().confIsHostMode() && ConfRoom.getInstance().seltIsHost())
                mUserListDialog.setMuteAll(ConfRoom.getInstance().isAllMute)
                mUserListDialog.setLock(ConfRoom.getInstance().isLockRoom)
                mUserListDialog.setFragmentManager(
                        supportFragmentManager,
                        "mLayoutRoot", "mFlChat",
                        "KHBMeetingWithTouchActivity"
                )
                if (mUserListDialog.isAdded.not()) {
                    mUserListDialog.width = width / 2
                    mUserListDialog.show(supportFragmentManager, { }.toString())
                } else {
                    mUserListDialog.dismiss()
                }
            }

            /**
             * Opens the chat page, showing the user list first if it is hidden; the onUserList
             * call here only ever shows because it runs when the dialog is not added.
             */
            override fun onChat() {
                mUserListDialog.openChat()
                if (mUserListDialog.isAdded.not()) onUserList()
                khbMenuManager.updateChatUnreadNum()
                mUserListDialog.updateChatUnreadNum()
            }

            override fun onMore() {
                if (mMoreDialog.isAdded.not())
                    mMoreDialog.show(supportFragmentManager, { }.toString())
            }

            /**
             * Turning the camera off is redirected in intercom mode to the safe mode dialog and in
             * voice call mode to the voice call dialog, and is ignored for non-hosts in broadcast
             * or main mode. A broadcast host, or a main mode host who is not joint host, also
             * announces that its video stopped broadcasting. Turning on resumes an existing
             * producer; produceVideo then runs in both directions.
             */
            override fun onVideo(isOpen: Boolean) {
                if (!isOpen) {
                    if (ConfRoom.getInstance().confIsIntercomMode()) {
                        mDialogSafeMode.setLocalState()
                        return
                    }
                    if (ConfRoom.getInstance().confIsVoiceCallMode()) {
                        mDialogVoiceCall.setMuteState(DialogVoiceCall.STOP_VIDEO)
                        mDialogVoiceCall.show(supportFragmentManager, { }.toString())
                        return
                    }
                    if ((ConfRoom.getInstance().confIsBroadcastMode() || ConfRoom.getInstance().confIsMainMode()) && ConfRoom.getInstance().seltIsHost().not())
                        return
                }
                if (!isOpen) {
                    if (ConfRoom.getInstance().confIsBroadcastMode() && ConfRoom.getInstance().seltIsHost()) {
                        val from = app?.peerID()
                        MsgSendTransferStation.getInstance().broadcast(from,
                                mLVideoProducer!!.id,
                                mLVideoProducer!!.contentAppData.deviceId, false)
                    }
                    if (ConfRoom.getInstance().confIsMainMode() && ConfRoom.getInstance().seltIsHost() && ConfRoom.getInstance().seltIsJointHost().not()) {
                        val from = app?.peerID()
                        MsgSendTransferStation.getInstance().broadcast(from,
                                mLVideoProducer!!.id,
                                mLVideoProducer!!.contentAppData.deviceId, false)
                    }
                } else {
                    mLVideoProducer?.resume(JsonObject())
                }
                app?.produceVideo(isOpen)
            }

            override fun onShare(isOpen: Boolean) {
                if (ConfRoom.getInstance().confIsIntercomMode()) {
                    mDialogSafeMode.setLocalState()
                    return
                }
                if (ConfRoom.getInstance().confIsVoiceCallMode()) {
                    mDialogVoiceCall.setMuteState(DialogVoiceCall.STOP_VIDEO)
                    mDialogVoiceCall.show(supportFragmentManager, { }.toString())
                    return
                }
                if ((ConfRoom.getInstance().confIsBroadcastMode() || ConfRoom.getInstance().confIsMainMode()) && ConfRoom.getInstance().seltIsHost() && ConfRoom.getInstance().seltIsJointHost().not()) {
                    // A host who is not a joint host, in broadcast or main mode, always sends a
                    // stop-sharing message here, with the sharer's id if one is recorded.
                    MsgSendTransferStation.getInstance().shareWhiteboardMsg("none", ConfRoom.getInstance().seltId(), ConfRoom.getInstance().currentSharePeerId)
                    return
                }
                // When the menu shows a share in progress, a stop message is sent with the
                // recorded sharer's id, or with the local id when none is recorded. Otherwise
                // disposeShare decides whether the local user may start sharing.
                if (khbMenuManager.isShare()) {
                    if (ConfRoom.getInstance().currentSharePeerId == null) {
                        MsgSendTransferStation.getInstance().shareWhiteboardMsg("none", ConfRoom.getInstance().seltId(), ConfRoom.getInstance().currentSharePeerId)
                    } else {
                        MsgSendTransferStation.getInstance().shareWhiteboardMsg("none", ConfRoom.getInstance().currentSharePeerId!!, ConfRoom.getInstance().currentSharePeerId!!)
                    }
                    return
                }
                disposeShare()
            }

            /**
             * When isOpen is true and audio is disconnected, joinAudio shows its dialog and this
             * method returns, so the dialog changes the mic state. On every other path isOpenMic
             * ends as isOpen.
             */
            override fun onMic(isOpen: Boolean) {
                if (isOpen) {
                    if (joinAudio()) return
                    mLAudioProducer?.resume(JsonObject())
                } else {
                    if (ConfRoom.getInstance().confIsIntercomMode()) {
                        mDialogSafeMode.setLocalState()
                        return
                    }
                    if (ConfRoom.getInstance().confIsVoiceCallMode()) {
                        mDialogVoiceCall.setMuteState(DialogVoiceCall.STOP_AUDIO)
                        mDialogVoiceCall.show(supportFragmentManager, { }.toString())
                        return
                    }
                    mLAudioProducer?.pause(JsonObject())
                }
                isOpenMic = isOpen
                khbMenuManager.munuDefault("mic", isOpenMic)
            }

            /**
             * The mode dialog is blocked in intercom and voice call modes, and for non-hosts in
             * host, broadcast and main modes.
             */
            override fun onMode() {
                if (ConfRoom.getInstance().confIsIntercomMode()) return
                if (ConfRoom.getInstance().confIsVoiceCallMode()) return
                if (ConfRoom.getInstance().confIsHostMode() && ConfRoom.getInstance().seltIsHost().not()) return
                if ((ConfRoom.getInstance().confIsBroadcastMode() || ConfRoom.getInstance().confIsMainMode()) && ConfRoom.getInstance().seltIsHost().not()) return
                mModeDialog.setVarData(ConfRoom.getInstance().layoutMode)
                mModeDialog.width = width / 2
                mModeDialog.show(supportFragmentManager, { }.toString())
            }

            /**
             * With isOpen false, isShowToolBar turns false, which makes toolVisibilityAction and
             * any queued auto-hide a no-op until the toolbar is switched back on.
             */
            override fun onShowOrOff(isOpen: Boolean) {
                khbMenuManager.switchShowOrOff()
                isShowToolBar = isOpen
                if (isOpen) {
                    toolVisibilityAction()
                } else {
                    findViewById<View>(R.id.bottomView).visibility = View.GONE
                    onShowState(isOpen)
                }
            }

            /**
             * Cuts back to the peer of the first entry in ConfRoom's cut screen list; an empty or
             * missing list does nothing.
             */
            override fun onReferBack() {
                if ((ConfRoom.getInstance().cutScreenList?.size ?: 0) > 0) {
                    val peerId: String = ConfRoom.getInstance().cutScreenList?.get(0)?.peerId!!
                    mVideoModeManager.cutScreen(peerId)
                }
            }

            override fun onCamera(isOpen: Boolean) {
                if (isOpen) {
                    onStopVideo()
                } else {
                    onStartVideo()
                }
            }
        }
    }
    /**
     * Stream handed to SpeechManager as the microphone source in onCreate.
     */
    private val mSoundDataStream: SoundDataStream by lazy {
        SoundDataStream()
    }
    /**
     * Writes the data of each batch of recorded audio samples into mSoundDataStream.
     */
    private val mSamplesReadyCallback: JavaAudioDeviceModule.SamplesReadyCallback by lazy {
        JavaAudioDeviceModule.SamplesReadyCallback {
            audioSamples ->
            mSoundDataStream.write(audioSamples.data)
        }
    }
    /**
     * Retry handler for the full-state tips: clears the room's local state through
     * onReconnectDeal, reconnects the engine, then hides the overlay and sets its text back to
     * loading.
     */
    private val dialogFullStateTipsClickListener: OnDialogFullStateTipsClickListener by lazy {
        object : OnDialogFullStateTipsClickListener {
            override fun onDialogFullStateTipsClick() {
                onReconnectDeal()
                KHBEngine.getInstance().connect()
                findViewById<RelativeLayout>(R.id.rlFullStateShow).visibility = View.GONE
                findViewById<TextView>(R.id.tvFullStateShow).text = getString(R.string.loading)
            }

        }

    }
    /**
     * Handles remote control strings split on ";". The substring checks run in order "userdialog",
     * "viewmodes", "leave", and any other string is passed whole to the menu as a tag to click.
     * For example "userdialog;+" moves the list selection down one row.
     */
    private fun operaEventSwitch(data : OperaEventData) {
        Log.v("khbactivity888", "监听到operaeventdata" + data.type)
        if (data.type?.contains("userdialog") == true) {
            // The action is field 1, matched whole, so a chat text or password in field 2 cannot
            // pass for another action.
            val action = data.type!!.split(";").getOrNull(1)
            if (action == "+") {
                Log.v("khbactivity888", "监听到+==" + ConfRoom.getInstance().selectUser + "*****" + mUserListDialog.mUserDatas.size)
                // Selection moves down but stops at the last index: with 5 users and selectUser at
                // 4, it stays 4 and a bottom-of-list toast is shown.
                if (ConfRoom.getInstance().selectUser!! >= mUserListDialog.mUserDatas.size - 1) {
                    ConfRoom.getInstance().selectUser = mUserListDialog.mUserDatas.size - 1
                    mUserListDialog.mUserAdapter?.notifyDataSetChanged()
                    Toast.makeText(this@NoTouchKHBActivity, "已经在最底部了", Toast.LENGTH_SHORT).show()
                } else {
                    ConfRoom.getInstance().selectUser = ConfRoom.getInstance().selectUser?.plus(1)
                    mUserListDialog.mUserAdapter?.notifyDataSetChanged()
                }
            } else if (action == "-") {
                Log.v("khbactivity888", "监听--=" + ConfRoom.getInstance().selectUser)
                // Selection moves up but stops at 0, where a top-of-list toast is shown.
                if (ConfRoom.getInstance().selectUser!! > 0) {
                    ConfRoom.getInstance().selectUser = ConfRoom.getInstance().selectUser?.minus(1)
                    mUserListDialog.mUserAdapter?.notifyDataSetChanged()
                } else {
                    Toast.makeText(this@NoTouchKHBActivity, "已经在最顶部了", Toast.LENGTH_SHORT).show()
                }
            } else if (action == "ok") {
                // Field 3 is the row's position in the user list; the row is clicked as its own
                // click does, whether it is laid out or not.
                mUserListDialog.onClick(mUserListDialog.mUserDatas[data.type?.split(";")!![3].toInt()], "")
            } else if (action == "pos") {

            } else if (action == "bottomclick") {
                // Field 2 names the bottom button of the user list to click.
                mUserListDialog.bottomViewClick(data.type?.split(";")!![2])
            } else if (action == "chatmes") {
                // The limit of 3 keeps any ";" inside the text: "userdialog;chatmes;a;b" sends
                // "a;b".
                mUserListDialog.sendMessage(data.type?.split(";", limit = 3)!![2])
            } else if (action == "chatclose") {
                mUserListDialog.chatDialogDismiss()
            } else if (action == "close") {
                mUserListDialog.dismiss()
            } else if (action == "passwordcancle") {
                mUserListDialog.mTvCancleClick()
            } else if (action == "password") {
                // Same limit as chatmes, so a password containing ";" arrives whole.
                mUserListDialog.mTvSureClick(data.type?.split(";", limit = 3)!![2])
            }

        } else if (data.type?.contains("viewmodes") == true) {
            // Field 2 is the layout mode name passed to switchMode.
            Log.v("khbactivity888", "监听到operaeventdata视图转换" + data.type?.split(";")!![2])
            switchMode(data.type?.split(";")!![2])
        } else if (data.type?.contains("leave") == true) {
            Log.v("khbactivity888", "监听到operaeventdata视图转换" + data.type?.split(";")!![1])
            // Field 1 "0" only leaves; any other value ends the room for everyone before
            // finishing.
            if (data.type?.split(";")!![1] == "0") {
                finish()
            } else {
                MsgSendTransferStation.getInstance().endRoom()
                finish()
            }
        } else {
            khbMenuManager.performClick(data.type)

        }
    }
    /**
     * An earphone report saves the current speaker state and shows the earpiece icon; a
     * speakerphone report restores the saved state. Camera reports are ignored.
     */
    private val kHBDevicesListener : KHBDevicesListener by lazy {
        object : KHBDevicesListener {
            override fun onAudioDevice(devices : MutableMap<Int,Boolean>? ) {
                if (devices?.get(AudioConst.DEVICE_EARPHONE) == true) {
                    saveSpeakerPhoneOn = khbMenuManager.isAudio()
                    khbMenuManager.setAudioImg(false)
                } else if (devices?.get(AudioConst.DEVICE_SPEAKERPHONE) == true) {
                    khbMenuManager.setAudioImg(saveSpeakerPhoneOn)
                }
            }

            override fun onCamera(isFront: Boolean) {

            }
        }
    }
    private val networkStateListener : NetworkStateListener by lazy {
        object : NetworkStateListener {
            /** Connection states go through the network listener file. */
            override fun onNetworkState(state: String, msg: String?) =
                    NetworkStateListenerProvider(this@NoTouchKHBActivity).invoke().onNetworkState(state, msg)

            /**
             * The five quality callbacks differ only in icon and color: good uses the primary
             * color, middle the warning color, and bad, lost and none the error color, with lost
             * and none sharing the no-wifi icon.
             */
            override fun onGood(network: String?) {
                logger.debug("onGood: ")

                khbMenuManager.setNetworkImg(R.drawable.ic_menu_net_good)
                khbMenuManager.setNetworkValue(network)
                khbMenuManager.setNetworkValueColor(
                        ContextCompat.getColor(this@NoTouchKHBActivity,
                                R.color.colorPrimary)
                )
            }

            override fun onMiddle(network: String?) {
                logger.debug("onMiddle: ")

                khbMenuManager.setNetworkImg(R.drawable.ic_menu_net_normal)
                khbMenuManager.setNetworkValue(network)
                khbMenuManager.setNetworkValueColor(
                        ContextCompat.getColor(this@NoTouchKHBActivity,
                                R.color.color_menu_warning)
                )
            }

            override fun onBad(network: String?) {
                logger.debug("onBad: ")

                khbMenuManager.setNetworkImg(R.drawable.ic_menu_net_poorly)
                khbMenuManager.setNetworkValue(network)
                khbMenuManager.setNetworkValueColor(
                        ContextCompat.getColor(this@NoTouchKHBActivity,
                                R.color.color_menu_error)
                )
            }

            override fun onLost(network: String?) {
                logger.debug("onLost: ")

                khbMenuManager.setNetworkImg(R.drawable.ic_menu_net_nowifi)
                khbMenuManager.setNetworkValue(network)
                khbMenuManager.setNetworkValueColor(
                        ContextCompat.getColor(this@NoTouchKHBActivity,
                                R.color.color_menu_error)
                )
            }

            override fun onNone(network: String?) {
                logger.debug("onNone: ")

                khbMenuManager.setNetworkImg(R.drawable.ic_menu_net_nowifi)
                khbMenuManager.setNetworkValue(network)
                khbMenuManager.setNetworkValueColor(
                        ContextCompat.getColor(this@NoTouchKHBActivity,
                                R.color.color_menu_error)
                )
            }

        }
    }
    /**
     * Display width in pixels, measured in onCreate; the user list and mode dialogs take half of
     * it.
     */
    private var width = 0
    /**
     * Each builder lambda looks up a view of this activity, so the manager is built on first
     * access and that access must come after setContentView.
     */
    internal val mVideoModeManager : VideoModeManager by lazy {
        VideoModeManager.Builder().context {
            this@NoTouchKHBActivity
        }.whiteboardView {
            findViewById(R.id.mWbView)
        }.activityheight {
            resources.displayMetrics.heightPixels
        }.bottomview {
            findViewById(R.id.bottomView)
        }.releativeId {
            findViewById(R.id.mRLVideoContent)
        }.rootConstraintlayoutId {
            findViewById(R.id.rootConstraintLayout)
        }.viewStubId {
            findViewById(R.id.incubatorViewStub)
        }.build()
    }
    fun setClickContent(pos : String){
        mUserListDialog.setClickContent(pos)
    }
    private var isJoin = false
    /**
     * Order matters here: the layout is set first because every lazy manager finds its views in
     * it, the bus subscriptions and the config come next, and the session is configured before
     * join.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val startTime = System.currentTimeMillis()
        setContentView(R.layout.activity_khb)
        val display = windowManager.defaultDisplay
        width = display.width
        // Animates size changes of the root layout's children when the layout manager moves views.
        val layoutTransition = LayoutTransition()
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        val constraintLayout = findViewById<ConstraintLayout>(R.id.rootConstraintLayout)
        constraintLayout.layoutTransition = layoutTransition

        initObserve()
        initData()
        // initData finishes the activity when the config is incomplete; returning here keeps a
        // session from being built for a closing screen.
        if (isFinishing) return

        // Only "freeCamera" sets up local media before join; "voiceCall" opens the mic with the
        // camera off, and "mainBroadcast", "mainCamera" and "intercom" start with both closed.
        // Other modes keep the values from initData.
        var isInitLocalMedia = false//初始化本地视频流
        when (confMode) {
            "mainBroadcast" -> {
                isOpenCamera = false
                isOpenMic = false
                mVideoModeManager.lockLayout(false)
                isInitLocalMedia = false
            }
            "freeCamera" -> {
                mVideoModeManager.lockLayout(false)
                isInitLocalMedia = true
            }
            "voiceCall" -> {
                isOpenCamera = false
                isOpenMic = true
            }
            "mainCamera" -> {
                isOpenCamera = false
                isOpenMic = false
                mVideoModeManager.lockLayout(true)
            }
            "intercom" -> {
                isOpenCamera = false
                isOpenMic = false
            }
            else -> {
            }
        }
        khbMenuManager.setMenuActionListener(menuAction)
        khbMenuManager.showTouchItems()
        khbMenuManager.roomName(roomID)
        khbMenuManager.switchOrientation(KHBMenuManager.VERTICAL)
        khbMenuManager.munuDefault("video",isOpenCamera)
        khbMenuManager.munuDefault("switch_camera",isBack)
        khbMenuManager.munuDefault("mic",isOpenMic)
        // All-mute starts on in broadcast and main modes and off elsewhere.
        ConfRoom.getInstance().isAllMute = ConfRoom.getInstance().confIsBroadcastMode() || ConfRoom.getInstance().confIsMainMode()
        mVideoModeManager.setIsBack(true)
        val middleTime = System.currentTimeMillis()
        // Every setter and listener must be in place before join, because the session starts
        // calling back as soon as it joins.
        app = Appv32(applicationContext)
        app?.server(server)
        app?.room(roomID)
        app?.peerID(peerID)//本地id
        app?.userID(userID)
        app?.imAccount(imAccount)
        app?.nickname(nickname)
        app?.setOnActivityListener(activityListener)
        app?.setOnNetwrokStateListener(networkStateListener)
        app?.setOnKHBDevicesListener(kHBDevicesListener)
        app?.setOnMessageListener(onMessageListener)
        app?.initMedia(isBack)
        app?.isInitLocalMedia(isInitLocalMedia)
        app?.isProduce(isOpenCamera, isOpenMic)
        app?.isOW(isOW)
        app?.setVideoConfig(MeetingDataHelper.getMeetingSetEvent().videoConfig)
        app?.join()
        // Audio the user disconnected earlier stays disconnected after joining.
        if (ConfRoom.getInstance().isDisconnectAudio()) {
            app?.disconnectVoice()
        }
        SpeechManager.getInstance().setMicrophoneStream(mSoundDataStream)
        initConstraintLayoutParam()

        findViewById<ConstraintLayout>(R.id.rootConstraintLayout).setOnClickListener {
            toolVisibilityAction()
        }
        // The three action buttons are hidden, but their click handlers are still wired for
        // upload, share and a broadcast of server and nickname.
        findViewById<Button>(R.id.buttonAction).visibility = View.GONE
        findViewById<Button>(R.id.buttonAction2).visibility = View.GONE
        findViewById<Button>(R.id.buttonAction3).visibility = View.GONE
        findViewById<Button>(R.id.buttonAction).setOnClickListener {
            mVideoModeManager.openUploadDoc(true, whiteboardFileChooser)
        }
        findViewById<Button>(R.id.buttonAction2).setOnClickListener {
            disposeShare()
        }
        findViewById<Button>(R.id.buttonAction3).setOnClickListener {
            sendBroadcast(
                    Intent("com.example.meeting.action")
                            .putExtra("server", server)
                            .putExtra("nickname", nickname)
            )
        }
        KHBEngine.getInstance().app = app
        // mDelayedHandler belongs to this instance: onCreate sets it and onDestroy sets it to
        // null. Handler() binds to the
        // looper of the calling thread, here the main thread.
        mDelayedHandler = Handler()
        // First auto-hide of the toolbar, 5 s after the screen opens.
        mDelayedHandler?.postDelayed(mDelayedRunnable, DELAYED_TIME)
        val endTime = System.currentTimeMillis()
        logger.debug(
                "onCreate startTime : "
                        + startTime
                        + "  middleTime : "
                        + middleTime
                        + " endTime : "
                        + endTime
                        + " diff1 : "
                        + (middleTime - startTime)
                        + " diff2 : "
                        + (endTime - middleTime)
                        + " diff3 : "
                        + (endTime - startTime)
                        + "  "
        )
        // Hosts and joint hosts see the audio icon in its connected or disconnected form.
        if (ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost()) {
            khbMenuManager.setAudioImgRes(ConfRoom.getInstance().isDisconnectAudio())
        }

        val loading = resources.getString(R.string.loading)
        // The loading overlay stays up until onCancelLoading hides it.
        showStateView(loading)
    }

    /**
     * Shows the full-screen state text over the room and hides the toolbar. The empty click
     * listener makes the overlay consume taps, so they do not reach the root layout, which would
     * toggle the toolbar.
     */
    fun showStateView(content: String) {
        this@NoTouchKHBActivity.findViewById<RelativeLayout>(R.id.rlFullStateShow).visibility = View.VISIBLE
        this@NoTouchKHBActivity.findViewById<TextView>(R.id.tvFullStateShow).text = content
        this@NoTouchKHBActivity.findViewById<RelativeLayout>(R.id.rlFullStateShow).setOnClickListener void@ {
            return@void
        }
        khbMenuManager.hintMenu()
        findViewById<View>(R.id.bottomView).visibility = View.GONE
        onShowState(false)
    }

    /**
     * Every subscription delivers on the main thread and is registered with this activity, so
     * RxBus.unRegister(this) in onDestroy ends them. Chat events are appended to ChatData and
     * raise its unread count by one before both badges are refreshed.
     */
    private fun initObserve() {
        RxBus.rxBus.ofType(MeetingSetEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe{meetingSetEventSwitch(it)}.registerInBus(this)
        RxBus.rxBus.ofType(PeerDataChangeEventData::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe{peerDataChangeEventSwitch(it)}.registerInBus(this)
        RxBus.rxBus.ofType(PubMsgEventData::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe{pubMsgEventSwitch(it)}.registerInBus(this)
        RxBus.rxBus.ofType(ProducerChangeData::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe{
            logger.debug("被广播peername:${it.target} deviceId:${it.deviceId}  producerId:${it.producerId}")
            producerDataChangeEventSwitch(it)
        }.registerInBus(this)
        RxBus.rxBus.ofType(CLCloseEventData::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe{meetingErrorSwitch(it)}.registerInBus(this)
        RxBus.rxBus.ofType(ChatEventData::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe{
            ChatData.get().chatMsgList.add(it)
            ChatData.unReadNum = ChatData.unReadNum + 1
            khbMenuManager.updateChatUnreadNum()
            mUserListDialog.updateChatUnreadNum()
        }.registerInBus(this)
        RxBus.rxBus
                .ofType(OperaEventData::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{operaEventSwitch(it)}.registerInBus(this)
    }
    /**
     * Only type 1 is handled, and it changes the camera resolution to the event's video config.
     */
    private fun meetingSetEventSwitch(event : MeetingSetEvent?) {
        when (event?.type) {
            1 -> {
                app?.changeResolution(event.videoConfig)
            }
        }
    }
    /**
     * Events without an action are ignored. Two actions get fixed text in place of the server
     * message; codes 6 and 7 also close the room screen after the toast.
     */
    private fun meetingErrorSwitch(event : CLCloseEventData) {
        val action = event.action ?: return
        val msg = when (action) {
            "relieveAllMute" -> "已经取消全体静音"
            "applyHost" -> "申请主持人密码错误"
            else -> event.msg
        }
        Toast.makeText(this@NoTouchKHBActivity, msg, Toast.LENGTH_SHORT).show()
        when (event.code) {
            6, 7 -> finish()
        }
    }
    /**
     * Applies peer changes pushed by the room. "host" updates roles, "share" starts or stops a
     * share, and "hand_state" and "video_list" only refresh the list.
     */
    private fun peerDataChangeEventSwitch(event: PeerDataChangeEventData?) {
        when (event?.type) {
            "host" -> {
                val peerId = event.data.target
                val peerData = event.data.data
                val hostType = peerData?.host
                val peer = mJoinUsers[peerId]
                if (peer != null) {
                    peer.setHostType(hostType)
                }
                val localUser = ConfRoom.getInstance().localUser
                val localPeerID = localUser?.id
                // "user" or "auto" makes the local user host when it is the target and records the
                // current host; "none" removes local host status; "cohost" only shows a toast for
                // the local user.
                when (hostType) {
                    "user", "auto" -> {
                        if (localPeerID == peerId) {
                            ConfRoom.getInstance().setHost(true)
                            Toast.makeText(this@NoTouchKHBActivity, "您已成为主持人", Toast.LENGTH_SHORT).show()
                        }
                        ConfRoom.getInstance().currentHostPeerId = peerId
                    }
                    "none" -> {
                        if (localPeerID == peerId) {
                            ConfRoom.getInstance().setHost(false)
                            Toast.makeText(this@NoTouchKHBActivity, "您被已取消主持人", Toast.LENGTH_SHORT).show()
                        }
                    }
                    "cohost" -> {
                        if (ConfRoom.getInstance().isSelf(peer?.id ?: "dddddd")) {
                            Toast.makeText(this@NoTouchKHBActivity, "您已成为联席主持人", Toast.LENGTH_SHORT).show()
                        }
                    }
                    else -> {
                    }
                }
                // When the changed peer is the local one and an LPeer, it replaces ConfRoom's
                // local user so later host checks see the new role.
                if (ConfRoom.getInstance().isSelf(peer?.id ?: "dddddd")
                        && peer is LPeer) {
                    ConfRoom.getInstance().localUser = peer
                }
                if (ConfRoom.getInstance().confIsMainMode()) {
                    val lockLayout = (ConfRoom.getInstance().seltIsHost().not())
                    val lockLayoutJointHost = (ConfRoom.getInstance().seltIsJointHost().not())
                    logger.debug("主持人变更 ： 是否锁定布局 = $lockLayout  $lockLayoutJointHost")
                    // In main mode the layout is unlocked only for a host who is not a joint host;
                    // a non-host or a joint host gets it locked.
                    mVideoModeManager.lockLayout(ConfRoom.getInstance().seltIsHost().not() || ConfRoom.getInstance().seltIsJointHost())
                }
                logger.debug("当前主持人(peerName):$peerId")
                mUserListDialog.notifyList()
                Log.v("KHBActivity888", "activityListener 主持人变更 peerId = ${ConfRoom.getInstance().localUser?.id} appData = ${ConfRoom.getInstance().localUser?.iNickname}加入房间!} ishost=${ConfRoom.getInstance().seltIsHost()}")
                // Tells receivers outside the activity the local user's name, id and current host
                // status after any host change.
                sendBroadcast(
                        Intent("com.example.meeting.action")
                                .putExtra("serverCommand", "selthost")
                                .putExtra("userBeanName", ConfRoom.getInstance().localUser?.iNickname)
                                .putExtra("userBeanID", ConfRoom.getInstance().localUser?.id)
                                .putExtra("isLocal", true)
                                .putExtra("seltishost", ConfRoom.getInstance().seltIsHost())
                )
                mVideoModeManager.updateWhiteboardToolBarStatus()
            }
            "focus" -> {
                val focusData = event.data.focusData
                logger.debug("当前焦点数:" + focusData?.focus?.size)
            }
            "share" -> {

                val peerId = event.data.target
                val peerData = event.data.data
                val shareType = peerData?.share
                val isSelf = ConfRoom.getInstance().isSelf(peerId)
                // Type "none" clears the sharer and re-enables the local share item when the local
                // user stopped; any other type records the target as sharer.
                if (shareType == "none") {
                    ConfRoom.getInstance().currentSharePeerId = null
                    if (isSelf) {
                        khbMenuManager.munuDefault("share", true)
                    }
                } else {
                    ConfRoom.getInstance().currentSharePeerId = peerId
                    if (isSelf) {
                        khbMenuManager.munuDefault("share", false)
                    }
                }
                logger.debug("当前共享人(peerName):" + peerId + " 共享类型:" + shareType)
                // Only a joined peer changes the layout. A local "application" share also starts
                // screen capture, and the end of a local share stops the screen stream before the
                // share view closes.
                val peer = mJoinUsers[peerId]
                if (peer != null) {
                    peer.setShareType(shareType)
                    if (peer.isShare) {
                        mVideoModeManager.openShare(
                                isSelf,
                                peer.shareType,
                                peer
                        )


                        if (peer.shareType == "application" && isSelf) {
                            startScreenCapture()
                        }
                    } else {
                        if (isSelf) {
                            app?.stopScreen()
                        }
                        mVideoModeManager.closeShare()
                    }
                    mUserListDialog.notifyList()
                }
            }
            "hand_state" -> {
                val userData = event.data
                logger.debug("举手状态变更 : $userData")
                mUserListDialog.notifyList()
            }
            "video_list" -> {
                val peerId = event.data.target
                mUserListDialog.notifyListByPeer(peerId)
            }
            else -> {
            }
        }
    }

    /**
     * Handles room-wide messages by type. Most branches fall through to notifyList at the end;
     * those that return early skip the list refresh.
     */
    private fun pubMsgEventSwitch(event : PubMsgEventData) {
        logger.debug("pubMsgEventSwitch:thread : ${Thread.currentThread().name}")
        when (event.type) {
            "Recognizer" -> {
                if (mCloseMulti) return
                val confId = event.data.body?.conf_id
                val srcLanCode = event.data.body?.srcLanCode
                val srcText = event.data.body?.srcText
                val nickname = event.data.body?.nickname
                logger.debug("TYPE_RECOGNIZER confId = $confId nickname = $nickname srcLanCode = $srcLanCode srcText = $srcText")

                val desLan = LanguageParseUtil.parse(SPUtils.getString(context.applicationContext,
                        "key_s_self_language",
                        "简体中文"))
                // Status 1 sends the recognized text for translation into the saved language;
                // status 2 shows it untranslated and, with the shorthand preference on and
                // non-empty text, passes it to the engine's shorthand listener.
                when (ConfRoom.getInstance().multilingualStatus) {
                    1 -> {
                        TranslateManager.getInstance().translate(event.data.from ?: "",
                                nickname ?: "",
                                srcLanCode ?: "",
                                desLan,
                                srcText ?: "",
                                mTranslateListener)
                    }
                    2 -> {
                        khbSubtitleManager.addTranslateContent(nickname ?: "", srcText ?: "", "")
                        val applicationContext = context.applicationContext
                        val isSaveShorthand = SPUtils.getBoolean(applicationContext, "key_b_save_shorthand", false)
                        if (isSaveShorthand) {
                            if (!srcText.isNullOrEmpty()) {
                                val shorthandContent = ShorthandContent(
                                        (confId ?: "").toString(),
                                        event.data.from ?: "",
                                        nickname ?: "",
                                        srcText ?: "",
                                        srcLanCode ?: "" ,
                                        "",
                                        "",
                                        System.currentTimeMillis()
                                )
                                KHBEngine.getInstance()
                                        .confActionListener?.onShorthand(shorthandContent)
                            }
                        }
                    }
                }
            }
            "cancelFocusVideo" -> {
                ConfRoom.getInstance().focusVideoInfo = null
                mVideoModeManager.delfocusVideo()
                return
            }
            "focusVideo" -> {
                val body  = event.data.body
                val peerId = body?.peerId
                val producerId = body?.producerId
                val consumerId = body?.consumerId
                val deviceId = body?.deviceId
                // The focus info is stored first so the delayed lookup reads it too. With no
                // joined users yet the lookup waits 3000 ms; otherwise it runs at once and
                // returns.
                ConfRoom.getInstance().focusVideoInfo = FocusVideoInfo(peerId, producerId, consumerId, deviceId)
                if(mJoinUsers.size < 1) {
                    // 尚无成员时延迟 3 秒再定位焦点视频
                    val handler : Handler = object : Handler() {
                        override fun handleMessage(msg: Message) {
                            super.handleMessage(msg)
                            var content: IContent? = null
                            val user = mJoinUsers[peerId]
                            if (user != null) {
                                val contents = user.contents
                                if (contents != null) {
                                    for (tmpContent in contents) {
                                        val filter =
                                            if (tmpContent is Consumer) {
                                                // A consumer matches when its own id or its producer
                                                // id equals either id in the message; other content
                                                // matches only on its own id. For example a consumer
                                                // whose producerId equals the message's producerId
                                                // is focused even if its own id differs.
                                                tmpContent.id == consumerId || tmpContent.id == producerId || tmpContent.producerId == consumerId || tmpContent.producerId == producerId
                                            } else if (tmpContent.id == consumerId || tmpContent.id == producerId) {
                                                true
                                            } else false
                                        if (filter) {
                                            content = tmpContent
                                            break
                                        }
                                    }
                                }
                            }
                            mVideoModeManager.focusVideo(ConfRoom.getInstance().focusVideoInfo,
                                content)
                            mVideoModeManager.focusUser(ConfRoom.getInstance().focusVideoInfo, content
                                , user)
                        }
                    }
                    handler.sendEmptyMessageDelayed(10, 3000)
                } else {

                    var content: IContent? = null
                    val user = mJoinUsers[peerId]
                    if (user != null) {
                        val contents = user.contents
                        if (contents != null) {
                            for (tmpContent in contents) {
                                val filter =
                                    if (tmpContent is Consumer) {
                                        tmpContent.id == consumerId || tmpContent.id == producerId || tmpContent.producerId == consumerId || tmpContent.producerId == producerId
                                    } else if (tmpContent.id == consumerId || tmpContent.id == producerId) {
                                        true
                                    } else false
                                if (filter) {
                                    content = tmpContent
                                    break
                                }
                            }
                        }
                    }
                    mVideoModeManager.focusVideo(ConfRoom.getInstance().focusVideoInfo, content)
                    mVideoModeManager.focusUser(ConfRoom.getInstance().focusVideoInfo, content, user)
                    return
                }
            }
            "layout" -> {

                val body = event.data.body
                if (body is Body) {
                    val layoutType = body.layout
                    logger.debug("当前布局方式更改为:" + layoutType)
                    // "gallery" switches to gallery; any other layout value switches to thumbnail.
                    if (layoutType == "gallery") {
                        mVideoModeManager.switchMode("gallery")
                    } else {
                        mVideoModeManager.switchMode("thumbnail")
                    }
                }
            }
            "lock-room" -> {
                ConfRoom.getInstance().setLockRoom(true)
                logger.debug("锁定会议")
            }
            "unlock-room" -> {
                ConfRoom.getInstance().setLockRoom(false)
                logger.debug("解锁会议")
            }
            "multSiminterpreting" -> {
                if (mCloseMulti) return
                ConfRoom.getInstance().multilingualStatus = 1
                Toast.makeText(context.applicationContext, "主持人要进行多语同传及速记,请进行相关设置!", Toast.LENGTH_LONG).show()
                ConfRoom.getInstance().isOpenMultilingualSimultaneousInterpreting = true
                DiaUtils.getInstance().showDialogMultilingualSetting(supportFragmentManager, mDialogMultilingualSettingListener)
            }
            "closeMultSiminterpreting" -> {
                if (mCloseMulti) return
                ConfRoom.getInstance().multilingualStatus = 0
                ConfRoom.getInstance().isOpenMultilingualSimultaneousInterpreting = false
                khbSubtitleManager.close()
                SpeechManager.getInstance().stop()
            }
            "chineseShorthand" -> {
                if (mCloseMulti) return
                ConfRoom.getInstance().multilingualStatus = 2
            }
            "closeChineseShorthand" -> {
                if (mCloseMulti) return
                ConfRoom.getInstance().multilingualStatus = 0
            }
            "end-conf" -> {
                finish()
                return
            }
            "relieve_all_mute" -> {
                // Clears all-mute; a user whose mic is closed is offered a dialog, and confirming
                // resumes a paused audio producer or, without a producer, sets up local media
                // again.
                ConfRoom.getInstance().setAllMute(false)
                if(isOpenMic.not()) {
                    val relieveAllMute = DialogRelieveAllMute()
                    relieveAllMute.setListener(object : DialogRelieveAllMute.Listener {
                        override fun relieveAllMute() {
                            if(mLAudioProducer != null) {
                                if(mLAudioProducer?.paused() ?: false) {
                                    mLAudioProducer?.resume(JsonObject())
                                    isOpenMic = true
                                    khbMenuManager.munuDefault("mic",isOpenMic)
                                }
                            } else {
                                app?.initLocalMedia(false,false)
                            }
                            mUserListDialog.notifyList()
                        }
                    })
                    relieveAllMute.show(supportFragmentManager , { }.toString())
                }
                logger.debug("解锁全体静音")
            }
            "all_mute" -> {
                // Forces the local mic off: the flag, the menu and the audio producer are all
                // changed together.
                val body = event.data.body
                ConfRoom.getInstance().setAllMuteRelieve(body?.relieve!!)
                ConfRoom.getInstance().setAllMute(true)
                isOpenMic = false
                khbMenuManager.munuDefault("mic", isOpenMic)
                mLAudioProducer?.pause(JsonObject())
                mUserListDialog.notifyList()
                logger.debug("全体静音")
            }
            "remove-peer" -> {
                val body = event.data.body
                if (body is Body) {
                    val target = body.target
                    val message = body.message
                    logger.debug("当前被踢的人:" + target + " 被踢原因:" + message)
                }
            }
            "deviceControl" -> {
                val body = event.data.body
                if (body is Body) {
                    val type = body.type
                    val deviceId = body.deviceId
                    val open = body.open
                    logger.debug("设备控制:$type deviceId:$deviceId 开关：$open")
                    // Only the target device acts; others return before the list refresh.
                    if (!ConfRoom.getInstance().isSelf(event.data.to)) {
                        return
                    }

                    // A device command reconnects audio the user had disconnected before applying
                    // itself.
                    if (ConfRoom.getInstance().isDisconnectAudio()) {
                        ConfRoom.getInstance().setDisconnectAudio(false)
                        khbMenuManager.setAudioImgRes(ConfRoom.getInstance().isDisconnectAudio())
                        khbMenuManager.munuDefault("mic", isOpenMic)
                        app?.connectVoice()
                    }

                    var producer: Producer? = null
                    when (type) {
                        "video" -> {
                            isOpenCamera = open == true
                            khbMenuManager.munuDefault("video", isOpenCamera)
                            producer = mLVideoProducer
                        }
                        "audio" -> {
                            isOpenMic = open == true
                            khbMenuManager.munuDefault("mic", isOpenMic)
                            producer = mLAudioProducer
                        }
                    }
                    // Without a producer of that kind local media is set up for it; with one, a
                    // broadcast mode close is announced first and the content is then shown or
                    // removed.
                    if (producer == null) {
                        app?.initLocalMedia(false, false, type == "audio", type == "video")
                    } else {
                        if (open != true && ConfRoom.getInstance().confIsBroadcastMode()) {
                            MsgSendTransferStation.getInstance().broadcast(
                                    producer.user()?.id ?: "",
                                    producer.id,
                                    producer.contentAppData?.deviceId ?: "android-opt-video",
                                    false
                            )
                        }
                        mVideoModeManager.dealWithContent(open == true, producer, false)
                    }
                }
            }
            "can_share" -> {
                val body = event.data.body
                if (body is Body) {
                    val type = body.role
                    // Sharing is open to all only for role "all"; any other role restricts it.
                    ConfRoom.getInstance().setAllCanShare(type.equals("all"))
                    logger.debug("更改为共享人:$type")
                }
            }
            "can_replace_share" -> {
                val body = event.data.body
                if (body is Body) {
                    val type = body.role
                    // The host may replace another share only for role "host".
                    ConfRoom.getInstance().setHostCanReplaceShare(type.equals("host"))
                    logger.debug("更改为共享方式:$type")
                }
            }
            "deviceStatus" -> {
                // Only "mainBroadcast" rooms react, and only when the body is a Body. Without a
                // video producer local media is started with the broadcast flag; otherwise the
                // existing producer's flag is set. The resulting state is then announced.
                if (ConfRoom.getInstance().confConfigExtra?.confMode != "mainBroadcast") return
                val body = event.data.body
                val broadcast: Boolean
                val deviceId: String?
                if (body is Body) {
                    broadcast = body.broadcast == true
                    deviceId = body.deviceId
                    logger.debug("广播状态:$broadcast deviceId:$deviceId")
                } else {
                    return
                }

                if (mLVideoProducer == null) {
                    isOpenCamera = true
                    isOpenMic = false
                    app?.initLocalMedia(false, broadcast)
                } else {
                    mLVideoProducer?.appData?.setBroadcast(broadcast)
                }
                MsgSendTransferStation.getInstance()
                        .broadcast(peerID, mLVideoProducer?.id ?: "", mLVideoProducer?.contentAppData?.deviceId ?: "", broadcast)
            }
            else -> {
            }
        }
        mUserListDialog.notifyList()
    }

    /**
     * Applies per-producer changes to the target user's contents. "mainDevice" clears the flag on
     * every content and then sets it on the first content matching the producer id or device id;
     * "broadcast" finds the first match and shows or hides its video.
     */
    private fun producerDataChangeEventSwitch(event : ProducerChangeData?) {
        if (event == null) return
        val target = event.target
        val producerId = event.producerId
        val deviceId = event.deviceId
        val isBroadcast = event.data?.broadcast == true
        val user = mJoinUsers[target]
        val contents = user?.contents
        logger.debug("producerDataChangeEventSwitch event.instructType = ${event.instructType} targetPeerId = $target  contentId = $producerId deviceId = $deviceId isBroadcast = $isBroadcast")

        when (event.instructType) {
            "mainDevice" -> {
                var content: IContent? = null
                if (contents != null) {
                    for (tmpContent in contents) {
                        if (event.instructType == "mainDevice") {
                            tmpContent.contentAppData?.setMainDevice(false)
                        }
                        // Every content is reset; the first match is then set from the event.
                        if (content == null && ((tmpContent.id.toString() == producerId) || (tmpContent.contentAppData?.deviceId == deviceId))) {
                            content = tmpContent
                        }
                    }
                }
                content?.contentAppData?.setMainDevice(event.data?.mainDevice == true)
                if (event.data?.mainDevice == true) {
                    mVideoModeManager.refreshView()
                }
            }
            "broadcast" -> {
                var content: IContent? = null
                if (contents != null) {
                    for (tmpContent in contents) {
                        if ((tmpContent.id.toString() == producerId) || (tmpContent.contentAppData?.deviceId == deviceId)) {
                            content = tmpContent
                            break
                        }
                    }
                }
                content?.contentAppData?.setBroadcast(isBroadcast)
                if (content?.iKind == "video") {
                    // A broadcast video is always shown. When broadcasting stops it is removed
                    // only for viewers who are neither host nor joint host, and never for the
                    // local user's own video.
                    if (isBroadcast) {
                        mVideoModeManager.dealWithContent(true, content, false)
                    } else {
                        if (!ConfRoom.getInstance().seltIsHost() && !ConfRoom.getInstance().seltIsJointHost()) {
                            if (!ConfRoom.getInstance().isSelf(target)) {
                                mVideoModeManager.dealWithContent(false, content, false)
                            }
                        }
                    }
                }
                mUserListDialog.notifyList()
            }
        }

    }

    private fun initConstraintLayoutParam() {
        val constraintSetStart = ConstraintSet()
        val constraintSetEnd = ConstraintSet()
        constraintSetStart.clone(context, R.layout.activity_khb)
        constraintSetEnd.clone(constraintSetStart)
    }

    /**
     * Each required config field is read with ?: throw, so any null field lands in the catch
     * block, which logs and finishes the activity. ConfRoom gets the config, function settings and
     * extras before confMode is read from the extras.
     */
    private fun initData() {
        try {
            val confConfig = intent.extras?.getParcelable<KHBConfConfig>(KHB_CONF_CONFIG)
            val confFunction = intent.extras?.getParcelable<ConfFunction>(KHB_CONF_FUNCTION_CONFIG)
            confConfig?.activityFlags?.let {
                if(it != -999999999) {
                    window.addFlags(it)
                }
            }
            server = confConfig?.server ?: throw NullPointerException()
            roomID = confConfig.roomID ?: throw NullPointerException()
            peerID = confConfig.peerId ?: throw NullPointerException()
            userID = confConfig.userId ?: throw NullPointerException()
            imAccount = confConfig.imAccount ?: throw NullPointerException()
            nickname = confConfig.nickname ?: throw NullPointerException()
            isOpenCamera = confConfig.isOpenCam ?: throw NullPointerException()
            // The mic starts open only when requested and audio is not disconnected: requested
            // true with audio disconnected gives false.
            isOpenMic =
                (confConfig.isOpenMic ?: throw NullPointerException()) && ConfRoom.getInstance().isDisconnectAudio()
                    .not()
            isBack = confConfig.isBackCam ?: throw NullPointerException()
            isDisableAEC = confConfig.isDisableAEC ?: throw NullPointerException()
            val confConfigExtra = confConfig.extras
            ConfRoom.getInstance().confConfig = confConfig
            ConfRoom.getInstance().confFunction = confFunction
            ConfRoom.getInstance().confConfigExtra = confConfigExtra
            isOW = confConfigExtra?.isCreateUser == 1
            confMode = confConfigExtra!!.confMode
        } catch (ex : Exception) {
            logger.error(ex.message.toString())
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The handler is stopped and nulled first so no delayed task touches the screen while it is
     * torn down. A share owned by the local user is stopped before app.leave, while the session
     * can still send; the managers, ConfRoom and chat data are cleared afterwards, and
     * RxBus.unRegisterAll runs last.
     */
    override fun onDestroy() {
        mDelayedHandler?.removeCallbacksAndMessages(null)
        mDelayedHandler = null
        NotificationUtils.getInstance().cancelBackServiceNotification(applicationContext)
        exitDialog?.dismiss()
        SpeechManager.getInstance().stop()
        KHBEngine.getInstance().release()
        RxBus.unRegister(this)
        val confRoom = ConfRoom.getInstance()
        val sharePeerId = confRoom.currentSharePeerId
        val selfId = confRoom.localUser?.id
        if(selfId != null && confRoom.isSelf(sharePeerId.orEmpty())) {
            MsgSendTransferStation.getInstance().shareWhiteboardMsg("none", selfId, sharePeerId)
        }
        app?.leave()
        mVideoModeManager.closeShare()
        mVideoModeManager.clearShareData()
        mVideoModeManager.clear()
        ConfRoom.getInstance().clear()
        ConfRoom.getInstance().currentSharePeerId = null
        ChatData.get().clear()
        mLVideoProducer = null
        DiaUtils.getInstance().release()
        logger.debug("onDestroy")
        RxBus.unRegisterAll()
        super.onDestroy()
    }

    /**
     * Landscape switches the screen stream to getRSL720, any other orientation or a null
     * configuration to getRS720.
     */
    override fun onConfigurationChanged(newConfig : Configuration?){
        super.onConfigurationChanged(newConfig)
        mVideoModeManager.onConfigurationChanged(newConfig)
        mUserListDialog.notifyList()
        val config = if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            VideoUtils.getInstance().getRSL720()
        else
            VideoUtils.getInstance().getRS720()
        app?.changeScreenResolution(config)
    }
    /**
     * Asks the system for screen capture permission; the answer arrives in onActivityResult under
     * CAPTURE_PERMISSION_REQUEST_CODE.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun startScreenCapture() {
        val mediaProjectionManager = application.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(),
                CAPTURE_PERMISSION_REQUEST_CODE)
    }
    override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A null result, as when the user refuses, starts nothing.
        if (requestCode == CAPTURE_PERMISSION_REQUEST_CODE) {
            mediaProjectionPermissionResultData = data
            if (mediaProjectionPermissionResultData != null) {
                app?.startScreen(mediaProjectionPermissionResultData ?: throw NullPointerException())
            }
        } else if (requestCode == SELECT_FILE_REQUEST_CODE) {
            var result: Uri? = null
            if (data != null) result = data.data
            if (result != null) {
                val results = arrayOf<Uri?>(result)
                mFilePathCallback?.onReceiveValue(results)
            } else {
                mFilePathCallback?.onReceiveValue(null)
            }
            mFilePathCallback = null
        }
    }
    /**
     * An open upload panel is closed first and Back does nothing else. Hosts get a dialog that can
     * leave or end the meeting; other users can only leave. exitDialog is kept so onDestroy can
     * dismiss it.
     */
    override fun onBackPressed() {
        //退出的时候，关闭上传
        if(mVideoModeManager.isUpload()){
            mVideoModeManager.closeUpload()
            return
        }
        if (!this.isDestroyed) {
            if (ConfRoom.getInstance().seltIsHost()) {
                exitDialog = DiaUtils.getInstance().showExitConfConfirm(
                        context,
                        resources.getString(R.string.cancel),
                        resources.getString(R.string.leave_meeting),
                        resources.getString(R.string.end_meeting),
                        null,
                        object : OnBtnClickL {
                            override fun onBtnClick(dialog: Dialog) {
                                finish()
                            }
                        },
                        object : OnBtnClickL {
                            override fun onBtnClick(dialog: Dialog) {
                                MsgSendTransferStation.getInstance().endRoom()
                                finish()
                            }
                        })
            } else {
                exitDialog = DiaUtils.getInstance().showExitConfConfirm(
                        context,
                        resources.getString(R.string.cancel),
                        "",
                        resources.getString(R.string.leave_meeting),
                        null,
                        null,
                        object : OnBtnClickL {
                            override fun onBtnClick(dialog: Dialog) {
                                finish()
                            }
                        })
            }
            exitDialog?.show()
        }
    }
    var exitDialog : Dialog ? = null
    /**
     * Decides whether the local user may start a share. If the local user shares, a stop is sent;
     * if someone else shares, the picker opens for a host or when everyone may share and the host
     * may not replace, otherwise a tip is shown. With no share, the picker opens for a host or
     * when everyone may share. Without a local user nothing happens.
     */
    internal fun disposeShare() {
        val confRoom = ConfRoom.getInstance()
        val sharePeerId = confRoom.currentSharePeerId
        val selfId = confRoom.localUser?.id
        if (selfId != null) {
            if (sharePeerId != null) {
                if (confRoom.isSelf(sharePeerId)) {
                    MsgSendTransferStation.getInstance().shareWhiteboardMsg("none", selfId, sharePeerId)
                } else {
                    if (confRoom.isHost || (confRoom.allCanShare && !confRoom.hostCanReplaceShare)) {
                        if (mShareDialog.isAdded.not())
                            mShareDialog.show(supportFragmentManager, { }.toString())
                    } else {
                        DiaUtils.getInstance().showCenterTips(supportFragmentManager, "他人正在共享，此时您无法进行共享")
                    }
                }
            } else {
                if (confRoom.isHost || confRoom.allCanShare) {
                    if (mShareDialog.isAdded.not())
                        mShareDialog.show(supportFragmentManager, { }.toString())
                } else {
                    DiaUtils.getInstance().showCenterTips(supportFragmentManager, "主持人锁定了参与人的共享权限,只有主持人可共享")
                }
            }
        }
    }

    private fun switchMode(type : String) {
        Log.v("khbactivity888", "进入方法switchMode")
        mVideoModeManager.switchMode(type)
    }
    /**
     * Clears local room state before reconnecting: mode dialogs close, the share and layout are
     * cleared, both producers are dropped so onProduce sets new ones, and the menu returns to the
     * vertical layout with the current flags.
     */
    internal fun onReconnectDeal() {
        when {
            ConfRoom.getInstance().confIsIntercomMode() -> {
                mDialogSafeMode.dismiss()
            }
            ConfRoom.getInstance().confIsVoiceCallMode() -> {
                mDialogVoiceCall.dismiss()
            }
        }
        mVideoModeManager.closeShare()
        ConfRoom.getInstance().currentSharePeerId = null
        mLVideoProducer = null
        mLAudioProducer = null
        mUserListDialog.clear()
        mVideoModeManager.clear()
        khbMenuManager.munuDefault("share", true)
        khbMenuManager.switchOrientation(KHBMenuManager.VERTICAL)
        khbMenuManager.munuDefault("video", isOpenCamera)
        khbMenuManager.munuDefault("switch_camera", isBack)
        khbMenuManager.munuDefault("mic", isOpenMic)
    }

    /**
     * Returns true only when audio is disconnected, after showing the join dialog; callers then
     * leave the mic to that dialog. Confirming reconnects audio, resumes a paused producer or
     * produces audio when none exists, and reconnects the voice channel.
     */
    internal fun joinAudio() : Boolean {
        if (ConfRoom.getInstance().isDisconnectAudio()) {
            DiaUtils.getInstance().showJoinAudioTips(supportFragmentManager, View.OnClickListener {
                ConfRoom.getInstance().setDisconnectAudio(false)
                khbMenuManager.setAudioImgRes(ConfRoom.getInstance().isDisconnectAudio())
                isOpenMic = true

                if (mLAudioProducer != null) {
                    if (isOpenMic) {
                        if(mLAudioProducer?.paused() ?: false) {
                            mLAudioProducer?.resume(JsonObject())
                        }
                    } else {
                        if(mLAudioProducer?.paused()?.not() ?: false) {
                            mLAudioProducer?.pause(JsonObject())
                        }
                    }
                } else {
                    app?.produceAudio()
                }
                app?.connectVoice()
                mUserListDialog.notifyList()
            })
            return true
        }
        return false
    }

    /**
     * Passes toolbar visibility to the layout and subtitle managers so they can move their views.
     */
    private fun onShowState(show: Boolean) {
        mVideoModeManager.setToolMenuState(show)
        khbSubtitleManager.setToolMenuState(show)
    }

    companion object {
        const val BACK_FRONT = "BACK_FRONT"
        const val CAMERA = "CAMERA"
        /**
         * Toolbar auto-hide delay in milliseconds.
         */
        const val DELAYED_TIME = 5000L
        const val KHB_CONF_CONFIG = "KHB_CONF_CONFIG"
        const val KHB_CONF_FUNCTION_CONFIG = "KHB_CONF_FUNCTION_CONFIG"
        const val MIC = "MIC"
        const val NICKNAME = "NICKNAME"
        const val PEER_ID = "  "
        const val ROOM_ID = "ROOM_ID"
        const val SERVER = "SERVER"
        const val USER_ID = "USER_ID"
        /**
         * The two request codes tell screen capture results apart from file chooser results in
         * onActivityResult.
         */
        private var CAPTURE_PERMISSION_REQUEST_CODE = 1
        var SELECT_FILE_REQUEST_CODE = 2
    }

    /**
     * Every use goes through ?., so a call before onCreate or after onDestroy schedules or cancels
     * nothing.
     */
    private var mDelayedHandler: Handler? = null

}
