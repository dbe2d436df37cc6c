/*
 * Runs one conference session screen. onCreate reads the launch intent's KHBConfConfig into fields
 * and ConfRoom, adjusts camera and mic from the conference mode, configures an Appv32 with four
 * listeners and calls join(). Later input comes from two sides: seven RxBus subscriptions
 * (settings, peer changes, pub messages, producer changes, errors, chat, remote operations) and
 * the Appv32 listeners for peers, streams, network and messages. Both sides route to
 * VideoModeManager, KHBMenuManager and DialogUserList. mJoinUsers, the two local producer fields
 * and the ConfRoom singleton are the state these handlers share, and onDestroy leaves the room and
 * clears that state.
 */
package com.fenronix.khbuilib.ui

import android.animation.LayoutTransition
import android.annotation.TargetApi
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.fenronix.khbuilib.BuildConfig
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
import com.fenronix.khbuilib.ui.wm.LocalClickListener
import com.fenronix.khbuilib.ui.wm.OnCompletedListener
import com.fenronix.khbuilib.ui.wm.SoundDataStream
import com.fenronix.khbuilib.ui.wm.SpeechManager
import com.fenronix.khbuilib.ui.wm.Task
import com.fenronix.khbuilib.ui.wm.TranslateManager
import com.fenronix.khbuilib.ui.wm.VideoModeManager
import com.fenronix.khbuilib.utils.NotificationUtils
import com.fenronix.khbuilib.utils.SPUtils
import com.fenronix.media.Consumer
import com.fenronix.media.ID
import com.fenronix.media.IContent
import com.fenronix.media.IUser
import com.fenronix.media.LPeer
import com.fenronix.media.Logger
import com.fenronix.media.Producer
import com.fenronix.media.app.listener.ActivityListener
import com.fenronix.media.app.listener.KHBDevicesListener
import com.fenronix.media.app.listener.NetworkStateListener
import com.fenronix.media.app.listener.OnMsgEvenDataListener
import com.fenronix.media.handlers.KHBLib
import com.fenronix.media.handlers.RxBus
import com.fenronix.media.handlers.registerInBus
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation
import com.fenronix.media.handlers.dcenter.bean.Body
import com.fenronix.media.handlers.dcenter.bean.CLCloseEventData
import com.fenronix.media.handlers.dcenter.bean.ChatEventData
import com.fenronix.media.handlers.dcenter.bean.Data
import com.fenronix.media.handlers.dcenter.bean.FocusVideoInfo
import com.fenronix.media.handlers.dcenter.bean.MsgData
import com.fenronix.media.handlers.dcenter.bean.OperaEventData
import com.fenronix.media.handlers.dcenter.bean.PeerDataChangeEventData
import com.fenronix.media.handlers.dcenter.bean.ProducerChangeData
import com.fenronix.media.handlers.dcenter.bean.PubMsgEventData
import com.fenronix.media.utils.VideoUtils
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers

import org.json.JSONObject
import org.webrtc.audio.JavaAudioDeviceModule

import java.util.Random

/**
 * Deprecation warnings are suppressed for the whole class, which uses deprecated calls such as
 * Display.width and the no-argument Handler constructor.
 */
@Suppress("DEPRECATION")
class KHBActivity : BaseActivity() {


	/**
	 * Lazily returns this activity, so lambdas and anonymous listener objects can pass it as a
	 * Context without a this@ qualifier.
	 */
	private val context: KHBActivity by lazy { this }

	var logger = Logger("KHBActivity")


	/**
	 * app parameters
	 */
	var app: Appv32? = null
	/**
	 * These defaults are replaced by initData from the launch config; when that fails the activity
	 * finishes and onCreate returns before Appv32 ever sees them.
	 */
	private var server = "http://203.0.113.10:4443"
	var roomID = "100"
	private var peerID = "111111"
	private var userID = "ss"
	private var imAccount = "imAccount"
	private var nickname = "Android" + System.currentTimeMillis()
	/**
	 * Wanted camera state: set from the config, overridden by the conference mode in onCreate,
	 * then changed by menu taps, device-control messages and onOpenCamera; the menu's "video" item
	 * mirrors it through munuDefault.
	 */
	var isOpenCamera = false
	/**
	 * Volatile, so a write made on one thread is visible to reads on another; it is changed by the
	 * config, the mode switch, menu taps, device control, all-mute messages and the join-audio
	 * prompt.
	 */
	@Volatile
	var isOpenMic = false
	/**
	 * Rear-camera flag passed to initMedia; while it is true, onCreateProducerSuccess ignores a
	 * local video producer that carries broadcast data.
	 */
	var isBack = false
	/**
	 * True only when the config extras exist and isCreateUser is 1; it is handed to app.isOW
	 * before join.
	 */
	private var isOW = false
	private var isJoin = false
	/**
	 * Defaults to freeCamera and is overwritten by initData from the config extras; onCreate's
	 * when handles five values, and any other value leaves camera and mic as configured and the
	 * layout lock untouched.
	 */
	private var confMode: String? = "freeCamera"

	private var num = 0
	/**
	 * Display width in pixels, assigned only in onCreate; the user list dialog takes half of it
	 * when first built, e.g. 1080 gives 540.
	 */
	private var width = 0


	fun getNum(): Int {
		return num
	}

	fun setNum(num: Int) {
		this.num = num
	}

	/**
	 * Starts true; while it stays true, the five multilingual pub-message types and the more
	 * dialog's multilingual items return without acting.
	 */
	private var mCloseMulti = true

	/**
	 * Last exit confirmation built; exitListener refuses to build another while it is showing, and
	 * onDestroy dismisses it.
	 */
	var exitDialog: Dialog? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val s1 = System.currentTimeMillis()

		setContentView(R.layout.activity_khb)

		// The display is read once here, so a later rotation does not change width.
		val display = windowManager.defaultDisplay
		width = display.width

		/**
		 * 在父容器中有个滑动效果
		 */
		val layoutTransition = LayoutTransition()
		// CHANGING makes the root animate children that move when a sibling's layout changes, e.g.
		// when the menu or bottom bar is shown or hidden.
		layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
		findViewById<ConstraintLayout>(R.id.rootConstraintLayout).layoutTransition = layoutTransition

		/**
		 * 初始化观察者
		 */
		initObserve()

		/**
		 * 初始化数据
		 */
		initData()
		// initData finishes the activity when the config is missing or incomplete; returning here
		// keeps Appv32 from being created and joined with the default fields.
		if (isFinishing) return

		// Only freeCamera starts local media at join; the other four modes turn the camera off and
		// set the mic themselves. mainCamera locks the layout, freeCamera and mainBroadcast unlock
		// it, intercom and voiceCall leave the lock as it is. Example: voiceCall with the config
		// camera on ends with camera false, mic true and no local media at join.
		var isInitLocalMedia = false
		when (confMode) {
			"freeCamera" -> {
				isInitLocalMedia = true
				mVideoModeManager.lockLayout(false)
			}
			"mainCamera" -> {
				isOpenCamera = false
				isOpenMic = false
				mVideoModeManager.lockLayout(true)
			}
			"mainBroadcast" -> {
				isOpenCamera = false
				isOpenMic = false
				mVideoModeManager.lockLayout(false)
			}
			"intercom" -> {
				isOpenCamera = false
				isOpenMic = false
			}
			"voiceCall" -> {
				isOpenCamera = false
				isOpenMic = true
			}
		}

		//设置状态栏菜单
		khbMenuManager.setMenuActionListener(menuAction)

		/**
		 * 初始化UI menu
		 */
		khbMenuManager.roomName(roomID)
		// The menu is drawn from the flags as the mode switch left them, not from the raw config
		// values.
		khbMenuManager.switchOrientation(KHBMenuManager.VERTICAL)
		khbMenuManager.munuDefault("video", isOpenCamera)
		khbMenuManager.munuDefault("switch_camera", isBack)
		khbMenuManager.munuDefault("mic", isOpenMic)

		// All-mute starts on when ConfRoom reports broadcast or main mode for this conference.
		ConfRoom.getInstance().setAllMute(ConfRoom.getInstance().confIsBroadcastMode() || ConfRoom.getInstance().confIsMainMode())

		mVideoModeManager.setIsBack(true)

		val s2 = System.currentTimeMillis()

		/**
		 * 初始化app
		 */
		app = Appv32(applicationContext)

		//坐席请设置视频分辨率为720p以上
		MeetingDataHelper.getMeetingSetEvent().videoConfig = VideoUtils.getInstance().r1080

		// Every setting below is applied to app before join(), so the join uses the identity, the
		// four listeners, the mode-adjusted camera and mic flags and the video config set just
		// above.
		app?.server(server)
		app?.room(roomID)
		app?.peerID(peerID)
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

		// When ConfRoom already marks audio disconnected, voice is disconnected again right after
		// joining; initData has also kept the mic off in that case.
		if (ConfRoom.getInstance().isDisconnectAudio) {
			app?.disconnectVoice()
		}


		// Speech recognition reads microphone audio from mSoundDataStream; mSamplesReadyCallback
		// writes captured samples into it once a local audio producer exists, AEC is not disabled
		// and the API level is 23 or higher.
		SpeechManager.getInstance().setMicrophoneStream(mSoundDataStream)

		initConstraintLayoutParam()

		// Tapping the bare root toggles the menu and bottom bar through toolVisibilityAction.
		findViewById<View>(R.id.rootConstraintLayout).setOnClickListener { toolVisibilityAction() }
		// The video area covers the root layout: its taps toggle the menu too (3 = close the upload page).
		mVideoModeManager.setOnLocalClickListener(object : LocalClickListener {
			override fun onClick(any: Any?) {
				if (any == 3) mVideoModeManager.closeUpload() else toolVisibilityAction()
			}
		})

		//打开文档 发送信令
		val buttonAction = findViewById<Button>(R.id.buttonAction)
		// The three action buttons are hidden, yet their click handlers are still set further
		// down.
		buttonAction.visibility = View.GONE

		//桌面共享
		val buttonAction2 = findViewById<Button>(R.id.buttonAction2)
		buttonAction2.visibility = View.GONE

		//小视图
		val buttonAction3 = findViewById<Button>(R.id.buttonAction3)
		buttonAction3.visibility = View.GONE



		// Opens the current-meeting upload page with the whiteboard file chooser, the same call
		// the more dialog makes for its first file item.
		findViewById<Button>(R.id.buttonAction).setOnClickListener { mVideoModeManager?.openUploadDoc(true, whiteboardFileChooser) }

		//桌面共享
		findViewById<Button>(R.id.buttonAction2).setOnClickListener {
		}

		findViewById<Button>(R.id.buttonAction3).setOnClickListener {
			// Broadcasts the server and nickname under the same action used for the user-join and
			// host-change notices.
			sendBroadcast(Intent("com.example.khb.action").putExtra("server", server).putExtra("nickname", nickname))
		}


		// KHBEngine is given this app, and onDestroy calls KHBEngine.release().
		KHBEngine.getInstance().app = app

		// Created on the UI thread, so the handler runs on the main looper; the first auto-hide of
		// the menu comes DELAYED_TIME (5000 ms) after create unless a tap cancels it.
		mDelayedHandler = Handler()

		mDelayedHandler?.postDelayed(mDelayedRunnable, DELAYED_TIME)

		val s3 = System.currentTimeMillis()

		// s2 - s1 covers layout and setup up to Appv32 creation, s3 - s2 the app setup and join
		// call, s3 - s1 the whole of onCreate.
		logger.debug("onCreate startTime : $s1  middleTime : $s2 endTime : $s3 diff1 : ${s2 - s1} diff2 : ${s3 - s2} diff3 : ${s3 - s1}  ")


		//主持人
		if (ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost()) {
			// Hosts and co-hosts see the audio-disconnected state on the menu's audio image from
			// the start.
			khbMenuManager.setAudioImgRes(ConfRoom.getInstance().isDisconnectAudio)
		}

		val loading = resources.getString(R.string.loading)
		// The loading overlay stays until activityListener.onCancelLoading hides rlFullStateShow;
		// showStateView also hides the menu and bottom bar.
		showStateView(loading)
	}

	/**
	 * Subscribes to seven RxBus event types, each observed on the main thread, so every handler
	 * here may touch views directly; the subscriptions are created before initData and the join.
	 */
	private fun initObserve() {

		/**
		 * 会议设置
		 */
		val disposableMeetingSetEvent = RxBus.getRxBus()
				.ofType(MeetingSetEvent::class.java)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe { event ->
					Log.v("changeResolution", "会议设置")
					meetingSetEventSwitch(event)
				}
		// Each disposable is passed to registerInBus(this), and onDestroy calls
		// RxBus.unRegister(this) with the same activity.
		disposableMeetingSetEvent.registerInBus(this)


		/**
		 * 人员变化
		 */
		val disposablePeerDataChangeEventData = RxBus.getRxBus()
				.ofType(PeerDataChangeEventData::class.java)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe { event -> peerDataChangeEventSwitch(event) }
		disposablePeerDataChangeEventData.registerInBus(this)


		/**
		 * 广播
		 */
		val disposablePubMsgEventData = RxBus.getRxBus()
				.ofType(PubMsgEventData::class.java)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe { event -> pubMsgEventSwitch(event) }
		disposablePubMsgEventData.registerInBus(this)

		/**
		 * 流变化
		 */
		val disposableProducerChangeData = RxBus.getRxBus()
				.ofType(ProducerChangeData::class.java)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe { event ->
					logger.debug("被广播peername:" + event.target + " deviceId:" + event.deviceId + "  producerId:" + event.producerId)
					producerDataChangeEventSwitch(event)
				}
		disposableProducerChangeData.registerInBus(this)


		/**
		 * 会议报错
		 */
		val disposableCLCloseEventData = RxBus.getRxBus()
				.ofType(CLCloseEventData::class.java)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe { event -> meetingErrorSwitch(event) }
		disposableCLCloseEventData.registerInBus(this)

		/**
		 * 聊天数据
		 */
		val disposableChatEventData = RxBus.getRxBus()
				.ofType(ChatEventData::class.java)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe { event ->
					ChatData.get().chatMsgList.add(event)
					// Each chat event adds one to the shared unread count, whether or not the chat
					// is open.
					ChatData.unReadNum = ChatData.unReadNum + 1
					// The open chat reads the message at once, so the list goes first and the menu follows it.
					mUserListDialog?.updateChatUnreadNum()
					khbMenuManager.updateChatUnreadNum()
				}
		disposableChatEventData.registerInBus(this)

		/**
		 * 点击
		 */
		val disposableOpreaEventData = RxBus.getRxBus()
				.ofType(OperaEventData::class.java)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe { event ->
					Log.v("khbactivity888", "监听到operaeventdata" + event.type)
					// The type is a ';'-separated command matched with contains, so branch order
					// matters: any type containing "userdialog" is handled here first, whatever
					// else it contains. Its action is field 1, matched whole, so a chat text or
					// password in field 2 cannot pass for another action.
					if (event.type?.contains("userdialog") == true) {
						// Fields are split on ';', e.g. "userdialog;+" gives action "+"; getOrNull
						// turns a type with no second field into null, so it matches no action
						// below.
						val action = event.type!!.split(";").getOrNull(1)
						if (action == "+") {//点击了向下
							Log.v("khbactivity888", "监听到+==" + ConfRoom.getInstance().selectUser + "*****" + mUserListDialog.mUserDatas.size)

							// selectUser is the highlighted row. "+" at or past the last index
							// clamps to size - 1 and shows a toast, e.g. size 5 and selectUser 4
							// stays 4; an empty list sets it to -1. The !! throws when selectUser
							// is null.
							if (ConfRoom.getInstance().selectUser!! >= mUserListDialog.mUserDatas.size - 1) {//当前在最底部
								ConfRoom.getInstance().selectUser = mUserListDialog.mUserDatas.size - 1

								mUserListDialog.mUserAdapter?.notifyDataSetChanged()

								Toast.makeText(this, "已经在最底部了", Toast.LENGTH_SHORT).show()

							} else {
								ConfRoom.getInstance().selectUser = ConfRoom.getInstance().selectUser?.plus(1)

								mUserListDialog.mUserAdapter?.notifyDataSetChanged()
							}
						} else if (action == "-") {
							Log.v("khbactivity888", "监听--=" + ConfRoom.getInstance().selectUser)

							// "-" moves up one row and stops at 0, e.g. 2 becomes 1, while 0 only
							// shows the top toast.
							if (ConfRoom.getInstance().selectUser!! > 0) {
								ConfRoom.getInstance().selectUser = ConfRoom.getInstance().selectUser?.minus(1)

								mUserListDialog.mUserAdapter?.notifyDataSetChanged()
							} else {
								Toast.makeText(this, "已经在最顶部了", Toast.LENGTH_SHORT).show()
							}
						} else if (action == "ok") {
							// Field 3 of the type is the row to click, a position in the user list
							// (clicked as its row's click does, whether the row is laid out or not);
							// a type with fewer than four fields throws.
							mUserListDialog.onClick(mUserListDialog.mUserDatas[event.type!!.split(";")[3].toInt()], "")

						} else if (action != "pos") {
							if (action == "bottomclick") {
								mUserListDialog.bottomViewClick("")
							} else if (action == "chatmes") {
								// limit = 3 keeps ';' inside the text, e.g.
								// "userdialog;chatmes;a;b" sends "a;b"; the password action reads
								// its field the same way, and a type with fewer than three fields
								// throws.
								mUserListDialog.sendMessage(event.type!!.split(";", limit = 3)[2])
							} else if (action == "close") {
								mUserListDialog.dismiss()
							} else if (action == "password") {//点击查看密码确定按钮
								mUserListDialog.mTvSureClick(event.type!!.split(";", limit = 3)[2])
							} else if (action == "passwordcancle") {//点击查看密码取消按钮
								mUserListDialog.mTvCancleClick()
							} else if (action == "chatdismiss") {//关闭聊天对话框

								mUserListDialog.chatDialogDismiss()
							}
						}

					} else if (event.type?.contains("viewmodes") == true) {

						// Field 2 is the mode name, e.g. "viewmodes;x;gallery" switches to
						// gallery; a type with fewer than three fields throws.
						Log.v("khbactivity888", "监听到operaeventdata视图转换" + event.type!!.split(";")[2])

						switchMode(event.type!!.split(";")[2])

					} else if (event.type?.contains("leave") == true) {
						Log.v("khbactivity888", "监听到operaeventdata视图转换" + event.type!!.split(";")[1])
						// Field 1 equal to "0" just leaves; any other value, e.g. "leave;1", calls
						// endRoom before finishing.
						if (event.type!!.split(";")[1] == "0") {
							finish()
						} else {
							MsgSendTransferStation.getInstance().endRoom()
							finish()
						}
					} else if (event.type?.contains("applyHost") == true) {//申请主持人

						// localUser!! throws when no local user is set yet; the request is sent
						// only when this device is not the current host.
						val id = ConfRoom.getInstance().localUser!!.id
						val currentHostPeerId = ConfRoom.getInstance().currentHostPeerId
						if (id != currentHostPeerId) {
							MsgSendTransferStation.getInstance().applyHost("user", id, "abcd", currentHostPeerId)
						} else {
							Toast.makeText(context, "您已经是主持人", Toast.LENGTH_SHORT).show()
						}

					} else if (event.type?.contains("clickuser") == true) {//点击用户列表

						mUserListDialog.userItemClick(event.type!!.split(";")[2])
					} else if (event.type?.contains("clickopt") == true) {

						mUserListDialog.setClickContent(event.type!!.split(";")[1])
					} else if (event.type?.contains("useroptdialog") == true) {
						mUserListDialog.ClickCancle()
					} else if (event.type == "enableHD") {//r720

						// The four HD types are exact matches, unlike the contains checks around
						// them. Each sets type 1 and a resolution on the shared MeetingSetEvent
						// and posts it, and the MeetingSetEvent subscriber then calls
						// app.changeResolution: enableHD gives r720, enableHD265 r1080, both un-
						// forms r360.
						MeetingDataHelper.getMeetingSetEvent().type = 1

						MeetingDataHelper.getMeetingSetEvent().videoConfig = VideoUtils.getInstance().r720

						RxBus.send(MeetingDataHelper.getMeetingSetEvent())

					} else if (event.type == "unenableHD") {//r360

						MeetingDataHelper.getMeetingSetEvent().type = 1

						MeetingDataHelper.getMeetingSetEvent().videoConfig = VideoUtils.getInstance().r360

						RxBus.send(MeetingDataHelper.getMeetingSetEvent())

					} else if (event.type == "enableHD265") {//r1080

						MeetingDataHelper.getMeetingSetEvent().type = 1

						MeetingDataHelper.getMeetingSetEvent().videoConfig = VideoUtils.getInstance().r1080

						RxBus.send(MeetingDataHelper.getMeetingSetEvent())

					} else if (event.type == "unenableHD265") {//r360

						MeetingDataHelper.getMeetingSetEvent().type = 1

						MeetingDataHelper.getMeetingSetEvent().videoConfig = VideoUtils.getInstance().r360

						RxBus.send(MeetingDataHelper.getMeetingSetEvent())

					} else if (event.type?.contains("videoRotationsettrue") == true) {
						// The rotation choice is stored in the khb_lib preferences under
						// video_rotation; the two types do not contain each other, so their order
						// does not matter.
						KHBLib.setVideoRotation(true)
						getSharedPreferences("khb_lib", Context.MODE_PRIVATE).edit().putBoolean("video_rotation", true).apply()

					} else if (event.type?.contains("videoRotationsetfalse") == true) {
						KHBLib.setVideoRotation(false)
						getSharedPreferences("khb_lib", Context.MODE_PRIVATE).edit().putBoolean("video_rotation", false).apply()


					} else if (event.type?.contains("bottomapplyhost") == true) {///申请主持人

						// Sends the same host request as applyHost but with an empty third
						// argument, an empty host id when none is known, and without the
						// already-host check.
						MsgSendTransferStation.getInstance().applyHost("user", ConfRoom.getInstance().localUser!!.id, "", ConfRoom.getInstance().currentHostPeerId
								?: "")

					} else if (event.type?.contains("allmute;") == true) {///全体静音

						// Re-posts the command as an all_mute PubMsgEventData so pubMsgEventSwitch
						// handles it locally; field 1 becomes body.relieve, where "true" in any
						// letter case gives true and anything else false. The ';' in the match
						// keeps a bare "cancleallmute" out of this branch.
						val msg = MsgData()
						val body = Body()
						body.relieve = event.type!!.split(";")[1].toBoolean()
						msg.body = body

						RxBus.send(PubMsgEventData("all_mute", msg))
					} else if (event.type?.contains("cancleallmute") == true) {

						MsgSendTransferStation.getInstance().relieveAllMute()
					} else if (event.type?.contains("roomunlock") == true) {

						MsgSendTransferStation.getInstance().unlockRoom()

					} else if (event.type?.contains("roomlock") == true) {

						MsgSendTransferStation.getInstance().lockRoom()

					} else {
						// Any other type is passed to the menu as a click id, the same path
						// mUserItemClickListener uses with "3" for the mic and "1" for the camera.
						khbMenuManager.performClick(event.type)
					}

				}
		disposableOpreaEventData.registerInBus(this)
	}

	/**
	 * 会议设置
	 */
	private fun meetingSetEventSwitch(event: MeetingSetEvent?) {
		Log.v("changeResolution", "event?.type==" + event?.type)
		// Only type 1 events change resolution; the HD commands and enableHdListener set type 1
		// before posting, so an event of another type is only logged.
		if (event != null && event.type == 1) {
			app?.changeResolution(event.videoConfig)
		}
	}

	/**
	 * 会议报错
	 */
	private fun meetingErrorSwitch(event: CLCloseEventData?) {
		// Events without an action are ignored even when they carry a code. The two named actions
		// replace the sent message with fixed text; other actions toast msg as sent.
		if (event?.action != null) {
			val action = event.action
			var message = event.msg
			when (action) {
				"applyHost" -> message = "申请主持人密码错误"
				"relieveAllMute" -> message = "已经取消全体静音"
				else -> {
				}
			}
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

			// Codes 6 and 7 close the activity after the toast; other codes only toast.
			when (event.code) {
				6, 7 -> finish()
			}
		}
	}

	/**
	 * 流变化（广播、主摄像头）
	 */
	private fun producerDataChangeEventSwitch(event: ProducerChangeData?) {

		if (event == null) {
			return
		}
		val targetPeerId = event.target
		val producerId = event.producerId
		val deviceId = event.deviceId
		val isBroadcast = event.data?.broadcast == true

		// The user comes from mJoinUsers, filled by onPeerJoin; for an unknown peer contents and
		// content are null and the broadcast branch only refreshes the list.
		val iUser = mJoinUsers[targetPeerId]
		val contents = iUser?.contents
		logger.debug("producerDataChangeEventSwitch event.instructType = " + event.instructType + " targetPeerId = " + targetPeerId + "  contentId = " + producerId + " deviceId = " + deviceId + " isBroadcast = " + isBroadcast)

		when (event.instructType) {
			"broadcast"  ///广播
			-> {
				val content: IContent?
				if (contents != null) {
					// A content matches by producer id or by device id, whichever entry comes
					// first in the user's contents.
					content = contents.firstOrNull { it.ID.toString() == producerId || it.contentAppData?.deviceId == deviceId }
				}else{
					content = null
				}
				content?.contentAppData?.broadcast = isBroadcast

				val kind = content?.iKind

				// Only video content changes the view: broadcast on shows it; broadcast off hides
				// it, except for hosts, co-hosts and the broadcasting peer itself, whose view
				// keeps it.
				if (kind == "video") {
					if (isBroadcast) {
						mVideoModeManager.dealWithContent(true, content, false)
					} else {
						///---非主持人且非本人时取消广播
						if (!(ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost()) && !ConfRoom.getInstance().isSelf(targetPeerId)) {
							mVideoModeManager.dealWithContent(false, content, false)
						}
					}
				}
				mUserListDialog.notifyList()
			}
			"mainDevice"//主摄像
			-> {

				val content: IContent?
				if (contents !=null) {
					// Every content's mainDevice is reset first; the match is then set from the
					// event.
					contents.forEach {
						if (event.instructType == "mainDevice") {
							it.contentAppData?.setMainDevice(false)
						}
					}
					content = contents.firstOrNull {
						it.ID.toString() == producerId || it.contentAppData?.deviceId == deviceId
					}
				} else {
					content = null
				}
				// Example: contents A (main) and B, event names B with mainDevice true: A is
				// reset, B set, and the view refreshed; with mainDevice false or absent every
				// content ends unset and nothing is refreshed.
				content?.contentAppData?.setMainDevice(event.data?.mainDevice == true)
				//主摄像头消息
				if (event.data?.mainDevice == true) {
					mVideoModeManager.refreshView()
				}
			}
		}

	}


	/**
	 * 人员属性变化（视频列表、主持人、焦点、共享、举手）
	 */
	private fun peerDataChangeEventSwitch(event: PeerDataChangeEventData?) {

		// A null event matches no branch and does nothing.
		when (event?.type) {
			"video_list" -> {
				val targetPeerId = event.data.target
				mUserListDialog?.notifyListByPeer(targetPeerId)
			}
			"host" -> {///用户更改
				val targetPeerId = event.data.target
				val host = event.data.data?.host
				val iUser = mJoinUsers[targetPeerId]
				iUser?.setHostType(host)
				val id = ConfRoom.getInstance().localUser?.id
				// "user" and "auto" make the target the current host, and mark this device host
				// when it is the target; "none" clears host only when the target is this device
				// and leaves currentHostPeerId as it was; "cohost" only shows a toast. Other
				// values and null change nothing here.
				if (host != null) {
					when (host) {
						"user", "auto" -> {
							if (id == targetPeerId) {
								ConfRoom.getInstance().isHost = true
								Toast.makeText(this, "您已成为主持人", Toast.LENGTH_SHORT).show()
							}
							ConfRoom.getInstance().currentHostPeerId = targetPeerId
						}
						"none" -> if (id == targetPeerId) {
							ConfRoom.getInstance().isHost = false
							Toast.makeText(this, "您被已取消主持人", Toast.LENGTH_SHORT).show()
						}
						"cohost" -> if (ConfRoom.getInstance().isSelf(iUser?.ID ?: "dddddd")) {
							Toast.makeText(this, "您已成为联席主持人", Toast.LENGTH_SHORT).show()
						}
					}
				}
				// When the changed peer is this device's LPeer, localUser is replaced by it before
				// the main-mode check and the broadcast below read it.
				if (ConfRoom.getInstance().isSelf(iUser?.ID ?: "dddddd") && iUser is LPeer) {
					ConfRoom.getInstance().localUser = iUser
				}

				// In main mode the layout stays locked for plain participants and unlocks for a
				// host or co-host.
				if (ConfRoom.getInstance().confIsMainMode()) {

					val localUser = ConfRoom.getInstance().localUser

					val notHost = !ConfRoom.getInstance().seltIsHost()
					val notCoHost = !ConfRoom.getInstance().seltIsJointHost()
					logger.debug("主持人变更 ： 是否锁定布局 = $notHost  $notCoHost")

					mVideoModeManager.lockLayout(notHost && notCoHost)
				}

				logger.debug("当前主持人(peerName):$targetPeerId")

				mUserListDialog?.notifyList()
				Log.v("KHBActivity888", "activityListener 主持人变更 peerId = " + ConfRoom.getInstance().localUser?.ID + " appData = " + ConfRoom.getInstance().localUser?.iNickname + "加入房间!} ishost=" + ConfRoom.getInstance().seltIsHost())
				// After every host event, whichever peer changed, the local user's name, id and
				// host flag are broadcast under the shared action.
				sendBroadcast(Intent("com.example.khb.action").putExtra("serverCommand", "selthost").putExtra("userBeanName", ConfRoom.getInstance().localUser?.iNickname).putExtra("userBeanID", ConfRoom.getInstance().localUser?.ID).putExtra("isLocal", true).putExtra("seltishost", ConfRoom.getInstance().seltIsHost()))

				mVideoModeManager.updateWhiteboardToolBarStatus()
			}
			"hand_state" -> {//用户手举
				logger.debug("举手状态变更 : ${event.data}")
				mUserListDialog?.notifyList()
			}
			"focus" -> {
				val focusData = event.data.focusData
				logger.debug("当前焦点数:" + if (focusData != null) focusData.focus?.size else null)
			}
			"share" -> {
				// share "none" clears the sharer; any other value, null included, makes the target
				// the current sharer.
				val targetPeerId = event.data.target
				val share = event.data.data?.share
				val isSelf = ConfRoom.getInstance().isSelf(targetPeerId)///---是否是本人
				if (share == "none") {
					ConfRoom.getInstance().currentSharePeerId = null
					if (isSelf) {
						khbMenuManager.munuDefault("share", true)
					}
				} else {
					ConfRoom.getInstance().currentSharePeerId = targetPeerId///共享人的id
					if (isSelf) {
						khbMenuManager.munuDefault("share", false)
					}
				}

				logger.debug("当前共享人(peerName):" + targetPeerId + " 共享类型:" + share)

				val iUser = mJoinUsers[targetPeerId]

				// Unknown peers only update currentSharePeerId. isShare is read after shareType is
				// set, so the new value decides whether the share view opens or closes.
				if (iUser != null) {
					iUser.shareType = share

					if (iUser.isShare) {
						mVideoModeManager.openShare(isSelf, iUser.shareType, iUser)
						// Capture starts only for this device's application share; the frames
						// reach app.startScreen once permission comes back in onActivityResult.
						if (iUser.shareType == "application" && isSelf){//本人共享应用时开始录屏
							startScreenCapture()
						}
					} else {
						if (isSelf)
							app?.stopScreen()
						mVideoModeManager.closeShare()
					}
					mUserListDialog?.notifyList()
				}
			}
		}
	}

	/**
	 * 广播
	 */
	private fun pubMsgEventSwitch(event: PubMsgEventData?) {
		logger.debug("pubMsgEventSwitch:thread : " + Thread.currentThread().name)

		// Branches that return skip the closing notifyList; the others fall through to it.
		when (event?.type) {
			"end-conf" -> {//结束会议
				finish()
				return
			}
			"deviceControl" -> {//设备控制
				val body = event.data.body
				if (body is Body) {
					val type = body.type
					val deviceId = body.deviceId
					val open = body.open
					logger.debug("设备控制:$type deviceId:$deviceId 开关：$open")

					// Device control addressed to another peer is dropped before any state
					// changes.
					if (!ConfRoom.getInstance().isSelf(event.data.to)) {//不是自己的
						return@pubMsgEventSwitch
					}

					// A control message reconnects disconnected audio first, whichever device it
					// targets.
					if (ConfRoom.getInstance().isDisconnectAudio) {

						ConfRoom.getInstance().isDisconnectAudio = false
						khbMenuManager.setAudioImgRes(ConfRoom.getInstance().isDisconnectAudio)
						khbMenuManager.munuDefault("mic", isOpenMic)

						app?.connectVoice()
					}

					var localProducer: Producer? = null

					// type picks the producer; for any type other than video or audio
					// localProducer stays null and initLocalMedia runs with both type flags false.
					when (type) {
						"video" -> {
							isOpenCamera = open == true
							khbMenuManager.munuDefault("video", isOpenCamera)
							localProducer = mLVideoProducer///---本地视频
						}
						"audio" -> {
							isOpenMic = open == true
							khbMenuManager.munuDefault("mic", isOpenMic)
							localProducer = mLAudioProducer
						}
					}
					if (localProducer == null) {
						app?.initLocalMedia(false, false, type == "audio", type == "video")
					} else {
						// Closing in broadcast mode also withdraws the broadcast, with a fixed
						// fallback device id when the producer has none; open true shows the
						// producer and false hides it.
						if (open != true) {//关闭时取消广播
							if (ConfRoom.getInstance().confIsBroadcastMode()) {
								MsgSendTransferStation.getInstance().broadcast(localProducer.user()?.ID ?: "", localProducer.ID, localProducer.contentAppData?.deviceId ?: "android-opt-video", false)
							}
						}
						mVideoModeManager.dealWithContent(open == true, localProducer, false)
					}
				}
			}
			"closeChineseShorthand" -> {
				// While mCloseMulti is true these five types return here, which also skips the
				// closing notifyList.
				if (mCloseMulti){
					return
				}
				// multilingualStatus picks what Recognizer does: 1 translates, 2 shows the source
				// text as subtitles, 0 does neither.
				ConfRoom.getInstance().multilingualStatus = 0
			}
			"chineseShorthand" -> {
				if (mCloseMulti){
					return
				}
				ConfRoom.getInstance().multilingualStatus = 2
			}
			"closeMultSiminterpreting" -> {
				if (mCloseMulti){
					return
				}
				ConfRoom.getInstance().multilingualStatus = 0
				ConfRoom.getInstance().openMultilingualSimultaneousInterpreting = false
				khbSubtitleManager.close()

				SpeechManager.getInstance().stop()

			}
			"multSiminterpreting" -> {//多语同传
				if (mCloseMulti){
					return
				}
				ConfRoom.getInstance().multilingualStatus = 1
				Toast.makeText(context.applicationContext, "主持人要进行多语同传及速记,请进行相关设置!", Toast.LENGTH_LONG).show()
				ConfRoom.getInstance().openMultilingualSimultaneousInterpreting = true

				DiaUtils.getInstance().showDialogMultilingualSetting(supportFragmentManager, mDialogMultilingualSettingListener)

			}
			"Recognizer" -> {//语音识别
				if (mCloseMulti){
					return
				}
				val body = event.data.body
				val confId = body?.conf_id
				val nickname = body?.nickname
				val srcLanCode = body?.srcLanCode
				val srcText = body?.srcText
				logger.debug("TYPE_RECOGNIZER confId = $confId nickname = $nickname srcLanCode = $srcLanCode srcText = $srcText")

				// The target language is the stored self language, read with a fixed default and
				// mapped by LanguageParseUtil.
				val destTargetLanCode = LanguageParseUtil.parse(SPUtils.getString(context.applicationContext, "key_s_self_language", "简体中文"))

				val multilingualStatus = ConfRoom.getInstance().multilingualStatus
				when (multilingualStatus) {
					1 -> {//多语
						// The result arrives in mTranslateListener, which adds one subtitle line
						// per entry of the reply's media array.
						TranslateManager.getInstance().translate(event.data.from
								?: "", nickname
								?: "", srcLanCode
								?: "", destTargetLanCode, srcText
								?: "", mTranslateListener)
					}
					2 -> {//中文速记
						khbSubtitleManager.addTranslateContent(nickname ?: "", srcText
								?: "", "")
						// Shorthand is stored only with this preference on and non-empty text; the
						// record goes to the engine's confActionListener, and nothing is stored
						// when that listener is null.
						val isSaveShorthand = SPUtils.getBoolean(this.context.applicationContext, "key_b_save_shorthand", false)
						if (isSaveShorthand) {

							if (!srcText.isNullOrEmpty()) {//存储速记
								val content = ShorthandContent((confId ?: "").toString(),
										event.data.from
												?: "",
										nickname ?: "",
										srcText
												?: "",
										srcLanCode
												?: "",
										"",
										"",
										System.currentTimeMillis())
								KHBEngine.getInstance()
										.confActionListener?.onShorthand(content)
							}
						}
					}
				}
			}
			"can_replace_share"//修改共享人的规则
			->{
				val body = event.data.body
				if (body is Body) {
					val canReplaceShare = body.role
					// Any role other than "host", null included, turns hostCanReplaceShare off.
					ConfRoom.getInstance().hostCanReplaceShare = canReplaceShare.equals("host")
					logger.debug("更改为共享方式:$canReplaceShare")
				}

			}
			"can_share"//修改共享人的规则
			->{
				val body = event.data.body
				if (body is Body) {
					val role = body.role
					// Any role other than "all", null included, turns allCanShare off.
					ConfRoom.getInstance().allCanShare = role.equals("all")
					logger.debug("更改为共享人:$role")
				}

			}
			"all_mute" -> {///全体静音
				val body = event.data.body
				val room = ConfRoom.getInstance()
				// body and relieve must both be present, or the !! throws; room mute is set before
				// the local mic is paused.
				room.setAllMuteRelieve(body?.relieve!!)
				room.setAllMute(true)//全体静音

				isOpenMic = false//关闭麦克风
				khbMenuManager.munuDefault("mic", isOpenMic)//未开启麦克风
				// Pausing keeps the producer, so relieve_all_mute can resume it instead of
				// creating a new one.
				mLAudioProducer?.pause(JsonObject())//关闭麦克风

				mUserListDialog.notifyList()//去掉所有人手中的麦克风

				logger.debug("全体静音")
			}
			"relieve_all_mute" -> {
				ConfRoom.getInstance().setAllMute(false)

				// The prompt appears only while the mic is off; accepting resumes a paused
				// producer, or without a producer calls initLocalMedia(false, false), then
				// refreshes the list.
				if (!isOpenMic) {//未开启麦克风
					val dialog = DialogRelieveAllMute()
					dialog.setListener(object : DialogRelieveAllMute.Listener {
						override fun relieveAllMute() {
							if (mLAudioProducer != null) {
								if (mLAudioProducer?.paused() == true) {
									mLAudioProducer?.resume(JsonObject())
									isOpenMic = true
									khbMenuManager.munuDefault("mic", isOpenMic)
								}
							} else {
								app?.initLocalMedia(false, false)
							}
							mUserListDialog.notifyList()
						}
					})
					dialog.show(supportFragmentManager, "BROADCAST_RELIEVE_ALL_MUTE")
				}
				logger.debug("解锁全体静音")
			}
			"focusVideo" -> {///焦点视频

				val body = event.data.body

				var peerId = body?.peerId
				var producerId = body?.producerId
				var consumerId = body?.consumerId

				var deviceId = body?.deviceId

				// The focus info is stored first, so the delayed path reads it back from ConfRoom
				// when it runs.
				ConfRoom.getInstance().focusVideoInfo = FocusVideoInfo(peerId, producerId, consumerId, deviceId)

				//人员数据还未到达时延迟处理
				if (mJoinUsers.size < 1) {
					val handler = object : Handler() {
						override fun handleMessage(msg: Message) {
							super.handleMessage(msg)
							val iUser = mJoinUsers[peerId]

							val content: IContent?
							if (iUser?.contents != null) {
								// A Consumer matches on its own id or its producerId against
								// either body id; other contents match only on their own id.
								content = iUser?.contents?.firstOrNull { (it as? com.fenronix.media.Consumer)?.let { it1 -> it.ID == consumerId || it.ID == producerId || it1.producerId == consumerId || it1.producerId == producerId }
										?: (it.ID == consumerId || it.ID == producerId) }
							}else{
								content = null
							}

							mVideoModeManager.focusVideo(ConfRoom.getInstance().focusVideoInfo, content)
							mVideoModeManager.focusUser(ConfRoom.getInstance().focusVideoInfo, content, iUser)
						}
					}
					handler.sendEmptyMessageDelayed(10, 3000)
				} else {
					val iUser = mJoinUsers[peerId]

					val content: IContent?
					if (iUser?.contents != null) {
						content = iUser?.contents?.firstOrNull { (it as? com.fenronix.media.Consumer)?.let { it1 -> it.ID == consumerId || it.ID == producerId || it1.producerId == consumerId || it1.producerId == producerId }
								?: (it.ID == consumerId || it.ID == producerId) }
					}else{
						content = null
					}

					mVideoModeManager.focusVideo(ConfRoom.getInstance().focusVideoInfo, content)
					mVideoModeManager.focusUser(ConfRoom.getInstance().focusVideoInfo, content, iUser)
					// Returning here skips the closing notifyList; the delayed path does not
					// return, so the list is still refreshed at once.
					return
				}
			}

			"cancelFocusVideo"//取消焦点视频
			-> {
				ConfRoom.getInstance().focusVideoInfo = null
				mVideoModeManager.delfocusVideo()
				return@pubMsgEventSwitch
			}
			"layout" -> {///布局变更
				val body = event.data.body
				if (body is Body) {
					val type = body.layout
					logger.debug("当前布局方式更改为:" + type)
					// Any layout other than gallery, null included, becomes thumbnail.
					when (type) {
						"gallery" -> mVideoModeManager.switchMode("gallery")
						else -> mVideoModeManager.switchMode("thumbnail")
					}
				}
			}
			"lock-room"//锁定会议
			-> {
				ConfRoom.getInstance().setLockRoom(true)
				logger.debug("锁定会议")
			}
			"unlock-room"//解锁会议
			-> {
				ConfRoom.getInstance().setLockRoom(false)
				logger.debug("解锁会议")
			}
			"remove-peer" //踢人
			-> {
				val body = event.data.body
				if (body is Body) {
					val target = body.target
					val msg = body.message
					logger.debug("当前被踢的人:$target 被踢原因:$msg")
				}
			}
			"deviceStatus"//获取状态  true 为广播 false为取消广播
			-> {
				// Handled only in mainBroadcast mode and only when the body is a Body.
				if (ConfRoom.getInstance().confConfigExtra?.confMode != "mainBroadcast") {
					return
				}
				var statusBody: Body? = null
				val body = event.data.body
				if (body is Body) {
					statusBody = body
				}

				if (statusBody == null) {
					return
				}

				val broadcast = statusBody.broadcast == true
				val deviceId = statusBody.deviceId

				logger.debug("广播状态:$broadcast deviceId:$deviceId")

				// Without a local video producer, camera is marked on, mic off, and local media
				// started with the broadcast flag; with one, only its broadcast flag changes. The
				// message then uses the producer's id and device id, or empty strings where
				// absent.
				if (mLVideoProducer == null) {
					isOpenCamera = true
					isOpenMic = false
					app?.initLocalMedia(false, broadcast)
				} else {
					mLVideoProducer?.appData?.isBroadcast = broadcast
				}

				MsgSendTransferStation.getInstance().broadcast(peerID, mLVideoProducer?.ID ?: "", mLVideoProducer?.contentAppData?.deviceId ?: "", broadcast)
			}
		}
		// Refreshes the user list after every branch that did not return.
		mUserListDialog?.notifyList()
	}

	/**
	 * 克隆根布局的约束集
	 */
	private fun initConstraintLayoutParam() {
		val constraintSet = ConstraintSet()
		val constraintSet2 = ConstraintSet()
		constraintSet.clone(context, R.layout.activity_khb)
		constraintSet2.clone(constraintSet)
	}

	/**
	 * 显示或隐藏状态栏
	 */
	private var isShowToolBar = true
	private fun toolVisibilityAction() {
		// isShowToolBar is not changed here; while it is false, taps do nothing.
		if (!isShowToolBar) {
			return
		}
		// Any pending auto-hide is cancelled first; hiding stops the timer, showing restarts the
		// 5000 ms countdown.
		runOnUiThread {
			if (mDelayedHandler != null) {
				mDelayedHandler?.removeCallbacks(mDelayedRunnable)
			}
			if (khbMenuManager.menuVisibility() == View.VISIBLE) {
				khbMenuManager.hintMenu()
				findViewById<View>(R.id.bottomView).visibility = View.GONE

				onShowState(false)
			} else {
				khbMenuManager.showMenu()
				findViewById<View>(R.id.bottomView).visibility = View.VISIBLE

				onShowState(true)
				if (mDelayedHandler != null) {
					mDelayedHandler?.postDelayed(mDelayedRunnable, DELAYED_TIME)
				}
			}
		}
	}


	private fun initData() {
		// Every field below uses !!, so a missing value throws, the error is logged and the room
		// closes without joining.
		try {
			// Both parcelables are read from the launch intent under the companion object's keys.
			val confConfig = intent.extras?.getParcelable<KHBConfConfig>(KHB_CONF_CONFIG)
			val confFunction = intent.extras?.getParcelable<ConfFunction>(KHB_CONF_FUNCTION_CONFIG)
			val activityFlags = confConfig?.activityFlags
			// Window flags are added only when present and different from the excluded value.
			if (activityFlags != null && activityFlags != -999999999) {
				window.addFlags(activityFlags)
			}

			server = confConfig?.server!!
			roomID = confConfig.roomID!!
			peerID = confConfig.peerId!!
			userID = confConfig.userId!!
			imAccount = confConfig.imAccount!!
			nickname = confConfig.nickname!!
			isOpenCamera = confConfig.isOpenCam!!
			// The mic starts off when ConfRoom already marks audio disconnected, e.g. config mic
			// on plus disconnected gives false.
			isOpenMic = confConfig.isOpenMic!! && !ConfRoom.getInstance().isDisconnectAudio
			isBack = confConfig.isBackCam!!
			isDisableAEC = confConfig.isDisableAEC!!

			val confExtraData = confConfig.extras

			// ConfRoom receives the config, function set and extras here, before onCreate's mode
			// checks read them.
			ConfRoom.getInstance().setConfConfig(confConfig)
			ConfRoom.getInstance().setConfFunction(confFunction)
			ConfRoom.getInstance().confConfigExtra = confExtraData
			isOW = confExtraData != null && confExtraData.isCreateUser == 1
			confMode = confExtraData.confMode

		} catch (e: Exception) {

			logger.error("${e.message}")
			finish()
		}

	}

	override fun onResume() {
		super.onResume()

	}

	override fun onPause() {
		super.onPause()

	}

	override fun onDestroy() {
		// mDelayedHandler belongs to this instance; pending callbacks are removed before the views
		// go away.
		if (mDelayedHandler != null) {
			mDelayedHandler?.removeCallbacksAndMessages(null)
		}
		mDelayedHandler = null
		// Teardown runs: timers, notification, exit dialog, speech, engine and bus subscriptions
		// first, then the share stop message, leave, view and room state, chat data and dialogs.
		NotificationUtils.getInstance().cancelBackServiceNotification(applicationContext)

		if (exitDialog != null) {
			exitDialog?.dismiss()
		}

		SpeechManager.getInstance().stop()

		KHBEngine.getInstance().release()

		// This activity's subscriptions end before leaving, so bus events after this point no
		// longer reach the views being cleared.
		RxBus.unRegister(this)


		val instance = ConfRoom.getInstance()
		val currentSharePeerId = instance.currentSharePeerId
		val localUser = instance.localUser
		val selfID = localUser?.id
		if (selfID != null) {
			// A share owned by this device is announced as stopped before leave(), while localUser
			// and currentSharePeerId still exist, ahead of ConfRoom.clear().
			if (instance.isSelf(currentSharePeerId?:"")) {
				MsgSendTransferStation.getInstance().shareWhiteboardMsg("none", selfID, currentSharePeerId)//本地共享关闭发送停止共享消息
			}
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

	override fun onConfigurationChanged(newConfig: Configuration?) {
		super.onConfigurationChanged(newConfig)
		// A rotation is handled in place: the video area and the user list lay out again, and a
		// screen resolution is sent to app.
		mVideoModeManager.onConfigurationChanged(newConfig)
		mUserListDialog.notifyList()

		var  videoConfig = VideoUtils.getInstance().r1080
		if(newConfig != null &&newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ) {
			videoConfig = VideoUtils.getInstance().r1080
		}
		app?.changeScreenResolution(videoConfig)
	}

	private var mediaProjectionPermissionResultData: Intent? = null

	/**
	 * Asks the user for screen-capture permission through MediaProjectionManager (API 21 and
	 * higher); the answer arrives in onActivityResult under CAPTURE_PERMISSION_REQUEST_CODE.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private fun startScreenCapture() {
		val mediaProjectionManager = application.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
		startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), CAPTURE_PERMISSION_REQUEST_CODE)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == CAPTURE_PERMISSION_REQUEST_CODE) {
			mediaProjectionPermissionResultData = data
			// Screen sharing starts with the permission Intent whenever one came back.
			if (mediaProjectionPermissionResultData != null) {
				app?.startScreen(mediaProjectionPermissionResultData!!)
			}
		} else if (requestCode == SELECT_FILE_REQUEST_CODE) {
			// The chosen file goes to the page's callback, or null when none was chosen; a WebView
			// file callback has to receive a value once, and clearing the field afterwards lets a
			// later chooser set a new one.
			val result = data?.data

			if (result != null) {
				mFilePathCallback?.onReceiveValue(arrayOf(result))
			} else {
				mFilePathCallback?.onReceiveValue(null)
			}
			mFilePathCallback = null
		}

	}

	override fun onBackPressed() {
		// Back closes the upload page first; otherwise it shows an exit dialog and does not call
		// super, so the activity stays until a dialog button finishes it.
		if (mVideoModeManager.isUpload()) {
			mVideoModeManager.closeUpload()
			return
		}
		if (!isDestroyed) {
			// Hosts get both leave and end-meeting buttons; others get only leave.
			if (ConfRoom.getInstance().seltIsHost()) {
				exitDialog = DiaUtils.getInstance().showExitConfConfirm(context, resources.getString(R.string.cancel),
						resources.getString(R.string.leave_meeting), resources.getString(R.string.end_meeting),
						null,
						OnBtnClickL { finish() },
						OnBtnClickL {
							MsgSendTransferStation.getInstance().endRoom()
							finish()
						})
			} else {
				exitDialog = DiaUtils.getInstance().showExitConfConfirm(context, resources.getString(R.string.cancel),
						"",
						resources.getString(R.string.leave_meeting),
						null,
						null, OnBtnClickL { finish() })
			}
			exitDialog?.show()
		}
	}

	/**
	 * local producer ( audio )
	 */
	var mLAudioProducer: Producer? = null
	/**
	 * local producer ( video )
	 */
	var mLVideoProducer: Producer? = null

	/**
	 * Keyed by user id; onPeerJoin fills it, onPeerLeave removes from it, and the producer, host,
	 * share, focus and stream-leave handlers read it.
	 */
	private val mJoinUsers: HashMap<String, IUser> by lazy { hashMapOf<String, IUser>() }
	//当前所有在说话的用户
	private val mCurrentSpeakers: ArrayList<IContent> by lazy { arrayListOf<IContent>() }
	/**
	 * 保密模式的弹窗
	 */
	val mDialogSafeMode by lazy {
		// Created on first use with the menu listener; onReconnectDeal dismisses it in intercom
		// mode.
		DialogSafeMode(this).apply { setMenuActionListener(menuAction) }
	}

	val mDialogVoiceCall by lazy {
		DialogVoiceCall().apply {
			setMenuActionListener(menuAction)
		}
	}

	/**
	 * Auto-hide: hides the menu and bottom bar and tells the video and subtitle views the tools
	 * are gone.
	 */
	private val mDelayedRunnable: Runnable by lazy {
		Runnable {
			khbMenuManager.hintMenu()
			findViewById<View>(R.id.bottomView).visibility = View.GONE
			onShowState(false)
		}
	}

	/**
	 * Created on first use; the upload page and the mFilePathCallback delegation share this one
	 * instance.
	 */
	private val whiteboardFileChooser: WhiteboardFileChooser by lazy {
		WhiteboardFileChooser(this)
	}

	val mVideoModeManager: VideoModeManager by lazy {
		VideoModeManager(this)
	}

	private val mUserItemClickListener: OnUserItemClickListener by lazy {
		object : OnUserItemClickListener {
			// The own mic and camera from the list go through the menu's own buttons, so the menu stays in step.
			override fun onClick(data: Any?, extras: String) {
				super.onClick(data, extras)
				// Example: with the mic on, "local-audio-close" differs from the state, so "3" is
				// clicked; "local-audio-open" matches and nothing happens.
				when (extras) {
					"local-audio-open", "local-audio-close" -> if (isOpenMic != (extras == "local-audio-open")) khbMenuManager.performClick("3")
					"local-video-open", "local-video-close" -> if (isOpenCamera != (extras == "local-video-open")) khbMenuManager.performClick("1")
				}
			}

			override fun itemClick(message: String) {
				logger.debug("当前操作：$message")
			}
		}
	}

	/**
	 * Built on first use with the server, nickname, room and half the create-time width;
	 * userListener resets the data before each show.
	 */
	val mUserListDialog: DialogUserList by lazy {
		val dialog = DialogUserList()

		dialog.setVarData(server, nickname, roomID)
		dialog.width = width / 2
		dialog.setOnUserItemClickListener(mUserItemClickListener)

		dialog
	}

	val mModeDialog: DialogMode by lazy {

		val dialog = DialogMode()
		dialog.setMVideoModeManager(mVideoModeManager)
		dialog
	}

	/**
	 * Built on first use with the subtitle ViewStub; onShowState reaches it on the first menu
	 * toggle.
	 */
	private val khbSubtitleManager: KHBSubtitleManager by lazy {
		KHBSubtitleManager(context, findViewById(R.id.subtitleViewStub))
	}


	// The page's file callback is kept by the file chooser that asked for the file.
	private var mFilePathCallback: ValueCallback<Array<Uri?>>? by whiteboardFileChooser::filePathCallback

	private val mOnCompletedListener: OnCompletedListener<Void> by lazy {
		object : OnCompletedListener<Void> {
			override fun onCompleted(task: Task<Void>?) {
				try {
					if (task != null && task.exception != null) {
						logger.error("${task.exception?.message}")
					}
				} catch (e: Exception) {
					logger.error("${e.message}")
				}

			}
		}
	}


	private val mDialogMultilingualSettingListener: DialogMultilingualSettingListener by lazy {
		object : DialogMultilingualSettingListener {
			/**
			 * Sets the translation callback before speech starts, so the first recognized text can
			 * be translated; status 1 is set before the room is told.
			 */
			override fun confirm() {

				TranslateManager.getInstance().setCallBack(mTranslateListener)

				khbSubtitleManager.addLanguage()
				ConfRoom.getInstance().multilingualStatus = 1
				SpeechManager.getInstance().start()
				MsgSendTransferStation.getInstance().startMultSiminterpreting()
			}
		}
	}

	private val mTranslateListener: NetCallBack by lazy {
		object : NetCallBack {
			/**
			 * Reads body.nickname and body.media[i].translation and destTarget, adding one
			 * subtitle line per entry; a missing key throws, is logged, and entries added before
			 * it remain.
			 */
			override fun onSuccess(data: String) {
				try {
					if (TextUtils.isEmpty(data)) {
						return
					}
					val body = JSONObject(data).getJSONObject("body")
					val nickname = body.getString("nickname")
					val media = body.getJSONArray("media")
					if (media.length() > 0) {
						for (i in 0 until media.length()) {
							val jsonObject = media.getJSONObject(i)
							val translation = jsonObject.getString("translation")
							val destTarget = jsonObject.getString("destTarget")
							khbSubtitleManager.addTranslateContent(nickname, translation, destTarget)
						}
					}
				} catch (e: Exception) {
					logger.error("${e.message}")
				}

			}

			override fun onError(msg: String?) {
				logger.error("$msg")
			}
		}
	}


	val mMoreDialog: DialogMore by lazy {
		DialogMore(this).apply { setDialogMoreOnClickListener(moreItemListener) }
	}

	/** The more dialog's items: the multilingual ones stay behind mCloseMulti, the files open the upload page. */
	private val moreItemListener = object : DialogMoreOnClickListener {
		override fun onClick(label: String) {
			when (label) {
				"多语同传及速记", "AI中文会议速记", "AI识别翻译", "字幕" -> if (!mCloseMulti) {
					DiaUtils.getInstance().showDialogMultilingualSetting(supportFragmentManager, mDialogMultilingualSettingListener)
				}
				"添加当前会议文件" -> mVideoModeManager.openUploadDoc(true, whiteboardFileChooser)
				"添加文件到云盘" -> mVideoModeManager.openUploadDoc(false, whiteboardFileChooser)
				// The interrupt-audio label marks audio disconnected, updates the menu image and
				// disconnects voice; joinAudio then offers to reconnect on the next mic, camera or
				// camera-switch tap.
				getString(R.string.more_interrupt_audio) -> {
					ConfRoom.getInstance().isDisconnectAudio = true
					khbMenuManager.setAudioImgRes(ConfRoom.getInstance().isDisconnectAudio)
					app?.disconnectVoice()
				}
			}
		}
	}


	/**
	 * disposeShare shows it only when it is not already added, since adding the same fragment
	 * twice throws.
	 */
	private val mShareDialog: DialogShare by lazy {
		DialogShare()
	}


	/**
	 * Built on first use with both menu ViewStubs, starting vertical.
	 */
	internal val khbMenuManager: KHBMenuManager by lazy {
		KHBMenuManager(context, findViewById(R.id.horizontalViewStub), findViewById(R.id.verticalViewStub), KHBMenuManager.VERTICAL)
	}


	/**
	 * 消息回调
	 */
	private val onMessageListener: OnMsgEvenDataListener by lazy {
		object : OnMsgEvenDataListener {
			/** The session's raw messages go through the message listener file. */
			private val messages by lazy { KHBActivityOnMessageListener(this@KHBActivity) }

			override fun onPeerDataChange(peerDataChange: String) = messages.onPeerDataChange(peerDataChange)

			override fun onDeleteMsg(deleteMsg: String) = messages.onDeleteMsg(deleteMsg)

			override fun onPubMsg(pubMsg: String) = messages.onPubMsg(pubMsg)

			override fun onChatEven(chatEvenData: ChatEventData) = messages.onChatEven(chatEvenData)

			/**
			 * The device callbacks keep the activity flags and menu in step, treating a null value
			 * as false.
			 */
			override fun onOpenMic(isOpenMic: Boolean?) {
				this@KHBActivity.isOpenMic = isOpenMic ?: false
				khbMenuManager.munuDefault("mic", this@KHBActivity.isOpenMic)
			}

			override fun onOpenCamera(isOpenCamera: Boolean?) {
				this@KHBActivity.isOpenCamera = isOpenCamera ?: false
				khbMenuManager.munuDefault("video", this@KHBActivity.isOpenCamera)
			}

			override fun onSwitchCam(isBack: Boolean?) {
				this@KHBActivity.isBack = isBack ?: false
				khbMenuManager.munuDefault("switch_camera", this@KHBActivity.isBack)
			}

			override fun onLock(isLock: Boolean?) {
				khbMenuManager.setLockMeeting(isLock ?: false)
				// The lock is also applied to the local peer of ConfRoom's app when one exists.
				ConfRoom.getInstance().app?.localPeer?.lockRoom(isLock ?: false)
			}

			override fun onMsg(data: Data?) {
				logger.debug("收到消息 : $data")
			}
		}
	}


	/**
	 * 本地设备与流创建的回调
	 */
	private val activityListener: ActivityListener by lazy {
		object : ActivityListener {

			/**
			 * A rejoining id replaces the stored user; the list dialog adds the user only when it
			 * lacks that id.
			 */
			override fun onPeerJoin(user: IUser) {
				mJoinUsers[user.id] = user
				mVideoModeManager.userJoin(user)
				if (mUserListDialog.mUserDatas.none { it.id == user.id }) {
					mUserListDialog.addUser(user)
				}
				// The remote controller learns who is in the room (YaoQingBroadcastReceiver: command 2).
				sendBroadcast(Intent("com.example.khb.action").putExtra("serverCommand", "userJoin")
						.putExtra("userBeanName", user.iNickname).putExtra("userBeanID", user.id)
						.putExtra("isLocal", ConfRoom.getInstance().isSelf(user.id))
						.putExtra("seltishost", ConfRoom.getInstance().seltIsHost()))
			}

			override fun onPeerLeave(user: IUser) {
				mJoinUsers.remove(user.id)
				mVideoModeManager.userLeave(user)
				mUserListDialog.removeUser(user)
			}

			override fun onConsume(consumer: Consumer) {
				mVideoModeManager.dealWithContent(true, consumer, true)
				// A sharer's screen comes after its share message (capture starts once allowed): the share shows it now.
				val sharer = mJoinUsers[consumer.user()?.id]
				if (consumer.iKind == "screen" && sharer?.isShare == true) mVideoModeManager.refreshShare(false, sharer.shareType, sharer)
			}

			override fun onActiveSpeaker(user: IUser?) = mVideoModeManager.activeSpeaker(user)

			/**
			 * The stream is found by peer and content id; an unknown peer or stream is ignored.
			 */
			override fun onLeave(peerName: String, consumeId: String, from: String, kind: String) {
				val user = mJoinUsers[peerName] ?: return
				val content = user.contents.firstOrNull { it.id == consumeId } ?: return
				user.removeContent(content)
				mVideoModeManager.dealWithContent(false, content, false)
			}

			override fun onCancelLoading() {
				findViewById<RelativeLayout>(R.id.rlFullStateShow).visibility = View.GONE
			}

			override fun onDevicesStateChange(message: String) {
				if (isDestroyed ) {
					return
				}
				if (!TextUtils.isEmpty(message)) {

					if (BuildConfig.ISDEBUG) {
						Toast.makeText(this@KHBActivity, message, Toast.LENGTH_SHORT).show()
					}
				}

			}

			/**
			 * Only local producers are kept; a call after destroy, with a null producer or a
			 * non-local one, returns.
			 */
			override fun onCreateProducerSuccess(producer: Producer?, isLocal: Boolean?) {
				if (isDestroyed ) {
					return
				}
				if (producer == null || isLocal == null || !isLocal) {
					return
				}
				logger.debug("activityListener onCreateProducerSucces kind = ${producer.iKind}  isLocal = $isLocal")
				if (producer.iKind == "audio") {
					mLAudioProducer = producer
					// Samples are collected only with AEC enabled and on API 23 or higher.
					if (!isDisableAEC && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						///---采集音频的回调
						app?.setOnSamplesReadyCallback(mSamplesReadyCallback)
					}
					producer.mute(isOpenMic)
				} else if (producer.iKind == "video") {
					// While the rear camera flag is set, a video producer carrying broadcast data
					// is ignored.
					if (producer.contentAppData?.broadcast != null && isBack) {
						return
					}
					val appData = producer.contentAppData
					mLVideoProducer = producer
					///---改变状态
					val change = ProducerChangeData()
					change.target = ConfRoom.getInstance().localUser?.id ?: ""
					change.deviceId = appData?.deviceId ?: ""
					change.instructType = "broadcast"
					val data = Data()
					data.broadcast = app?.isOw == true
					change.data = data
					producerDataChangeEventSwitch(change)


					// With the upload page open, the broadcast message is not sent.
					if (mVideoModeManager.isUpload()) {
						return
					}

					MsgSendTransferStation.getInstance().broadcast(peerID, producer.ID, appData?.deviceId ?: "", true)
				}
			}
		}
	}

	private val mSoundDataStream: SoundDataStream by lazy {
		SoundDataStream()
	}

	/**
	 * Copies each block of captured mic samples into mSoundDataStream, which SpeechManager reads
	 * from.
	 */
	private val mSamplesReadyCallback: JavaAudioDeviceModule.SamplesReadyCallback by lazy {
		JavaAudioDeviceModule.SamplesReadyCallback { samples ->
			mSoundDataStream.write(samples.data)
		}
	}

	var saveSpeakerPhoneOn = true

	private val dialogFullStateTipsClickListener: OnDialogFullStateTipsClickListener by lazy {
		object : OnDialogFullStateTipsClickListener {
			override fun onFullStateDialogTipClick(tag: String?, data: Any?) {
				// Reconnect shows the overlay with the reconnect text, connects, then calls holdP
				// for each local producer that exists.
				if (DiaUtils.TIP_CONNECTING == tag) {//重连
					val layout = findViewById<RelativeLayout>(R.id.rlFullStateShow)
					layout.visibility = View.VISIBLE
					val text = findViewById<TextView>(R.id.tvFullStateShow)
					val loading = resources.getString(R.string.re_connect)
					text.text = loading
					app?.connect()
					if (mLVideoProducer != null) {
						app?.holdP(mLVideoProducer?.ID ?: "")
					}
					if (mLAudioProducer != null) {
						app?.holdP(mLAudioProducer?.ID ?: "")
					}
				}
			}
		}
	}


	/**
	 * activity network change
	 */
	private val networkStateListener: NetworkStateListener by lazy {
		object : NetworkStateListener {
			/** Connection states go through the network listener file (it also tells the controller: com.example.confstate). */
			override fun onNetworkState(state: String, msg: String?) =
					KHBActivityNetworkStateListener(this@KHBActivity).onNetworkState(state, msg)

			override fun onNetworkChange(isConnected: Boolean) {
			logger.debug("isConnected = $isConnected")
			// Only a disconnect shows the reconnect prompt; reconnecting waits for the prompt's
			// tap.
			if (!isConnected) {
				DiaUtils.getInstance().showDialogFullStateTips(supportFragmentManager, DiaUtils.TIP_CONNECTING, "网络已断开,是否重连?", "", dialogFullStateTipsClickListener)
			}
		} }
	}


	/**
	 * activity device status change
	 */
	private val kHBDevicesListener: KHBDevicesListener by lazy {
		object : KHBDevicesListener { override fun onDevicesChange(devices: String?) {
			logger.debug("device = $devices , thread : ${Thread.currentThread()}" )
			if (!TextUtils.isEmpty(devices)) {
				logger.debug("设备连接状态：$devices")
			}
		} }
	}

	/**
	 * 菜单事件
	 */

	internal val menuAction: IKHBMenu by lazy {
		object : IKHBMenu {
			/**
			 * Menu taps go to a new KHBActivityMenuActionListener on each call.
			 */
			override fun onMenuAction(view: View?, menu: String, action: String) = KHBActivityMenuActionListener(this@KHBActivity).onMenuAction(view, menu, action)

			/**
			 * Resets the dialog data, then dismisses before show, so a visible dialog is shown
			 * again rather than added twice.
			 */
			override fun userListener(yes: Boolean) {
				if (yes) {
					mUserListDialog.setVarData(server, nickname, roomID)
					mUserListDialog.dismiss()
					mUserListDialog.show(supportFragmentManager, "userListener")
				}
			}

			override fun raiseHandListener(yes: Boolean) {
				logger.debug("举手 CONF_SIGN_HAND yes=  $yes")

				if (ConfRoom.getInstance().app == null) {
					Toast.makeText(this@KHBActivity, "举手失败,请重试", Toast.LENGTH_SHORT).show()
					return
				}

				ConfRoom.getInstance().app!!.isHand(yes)

				mUserListDialog.notifyList()
			}

			override fun volumeListener(yes: Boolean) {
			}

			override fun exitListener(yes: Boolean) {

				// A showing exit dialog blocks building another.
				if (exitDialog != null && exitDialog!!.isShowing) {
					return
				}

				if (ConfRoom.getInstance().seltIsHost()) {
					exitDialog = DiaUtils.getInstance().showExitConfConfirm(context, resources.getString(R.string.cancel),
							resources.getString(R.string.leave_meeting), resources.getString(R.string.end_meeting),
							null,
							OnBtnClickL { dialog ->//离开会议
								finish()
							},
							OnBtnClickL {
								MsgSendTransferStation.getInstance().endRoom()
								finish()
							})
				} else {
					exitDialog = DiaUtils.getInstance().showExitConfConfirm(context, resources.getString(R.string.cancel),
							"",
							resources.getString(R.string.leave_meeting),
							null,
							null, OnBtnClickL { dialog -> finish() })
				}
				if (exitDialog != null) {
					exitDialog!!.show()
				}
			}

			override fun audioListener(yes: Boolean) {
				// With audio disconnected, mic, camera and camera-switch taps only open the
				// join-audio prompt.
				if (joinAudio()) {
					return
				}

				if (yes) {
					// With a producer, the mute sign is sent only when its paused state disagrees
					// with isOpenMic; without one, local media is created from the current flags.
					if (mLAudioProducer != null) {//如果已经创建了音频流
						//关音频，未开麦。关闭音频
						if (!isOpenMic && !mLAudioProducer!!.paused()) {//需要关闭音频流
							mLAudioProducer!!.sendTransferStationMuteSign(mLAudioProducer!!.appData?.isBroadcast ?: false)
						} else if (isOpenMic && mLAudioProducer!!.paused()) {//需要开启音频流
							mLAudioProducer!!.sendTransferStationMuteSign(mLAudioProducer!!.appData?.isBroadcast ?: false)
						}
					} else {
						app?.initLocalMedia(isOpenCamera, isOpenMic)
					}
				} else {
					// Turning off clears the mic flag and closes and drops a running producer; a
					// paused producer is kept.
					isOpenMic = false

					if (mLAudioProducer != null && !mLAudioProducer!!.paused()) {
						mLAudioProducer!!.close()
						mLAudioProducer = null
					}
					mUserListDialog.notifyList()
				}
			}

			override fun videoListener(yes: Boolean) {
				if (joinAudio()) {
					return
				}

				var isGone: Boolean? = null

				// Voice-call and intercom modes keep the camera off; isGone stays null and nothing
				// else happens.
				if (yes && (ConfRoom.getInstance().confIsVoiceCallMode() || ConfRoom.getInstance().confIsIntercomMode())) {
					isOpenCamera = false
				} else {
					isOpenCamera = yes

					if (isOpenCamera) {
						findViewById<TextView>(R.id.tvDeviceHint).visibility = View.VISIBLE
						findViewById<TextView>(R.id.tvDeviceHint).text = "昵称:" + nickname + " 会议号:" + roomID
					} else {
						findViewById<TextView>(R.id.tvDeviceHint).visibility = View.GONE
					}

					// isGone becomes true when the camera turns on over a paused producer and
					// false when it turns off over a running one, and holdP is called either way.
					// Example: camera on, producer paused gives isGone true and
					// dealWithContent(true, ...).
					if (mLVideoProducer != null) {
						//打开视频，视频暂停、未打开。关闭视频
						if (!isOpenCamera && !mLVideoProducer!!.paused()) {
							isGone = false
						} else if (isOpenCamera && mLVideoProducer!!.paused()) {
							isGone = true
						}
						app?.holdP(mLVideoProducer?.ID)

					} else {
						app?.initLocalMedia(isOpenCamera, isOpenMic)
					}
				}

				if (isGone == null) {
					return
				}

				mVideoModeManager.dealWithContent(isGone, mLVideoProducer!!, true)
			}

			override fun switchCameraListener(yes: Boolean) {
				if (joinAudio()) {
					return
				}

				isBack = yes

				mVideoModeManager.setIsBack(isBack)
				app?.switchCam()
			}

			override fun shareListener(yes: Boolean) {
				disposeShare()
			}

			//打开聊天
			override fun chatListener(yes: Boolean) {
				// Opens the chat on a public-room peer built from this peer id and a random user
				// id; setMenuSelectedUser(1) is called before and after setPeer.
				mUserListDialog.setMenuSelectedUser(1)
				mUserListDialog.setPeer(LPeer().also {
					it.ID = peerID
					it.userId = Random().nextInt().toString()
					it.iNickname = "公共聊天室"
				})
				mUserListDialog.setMenuSelectedUser(1)
				mUserListDialog.dismiss()
				mUserListDialog.show(supportFragmentManager, "chatListener")
			}

			override fun whiteboardListener(isOpen: Boolean) {
				// A second tap leaves the whiteboard: the share closes and the layout returns to
				// thumbnail.
				if (mVideoModeManager.currentMode == ConfRoom.CONF_MODE_WHITEBOARD) {
					mVideoModeManager.closeShare()
					mVideoModeManager.switchMode(ConfRoom.CONF_MODE_THUMBNAIL)
					khbMenuManager.munuDefault("whiteboard", true)
				} else {
					// The video area shows a whiteboard as a whiteboard share (switchMode knows only the
					// layouts); the mode is kept for the toggle.
					mVideoModeManager.openShare(true, ConfRoom.CONF_MODE_WHITEBOARD, null)
					mVideoModeManager.currentMode = ConfRoom.CONF_MODE_WHITEBOARD
					khbMenuManager.munuDefault("whiteboard", false)
				}

				///---未开启共享的状态下，如果在共享白板状态下关闭本地共享的人，再点共享白板，更新共享按钮的状态
				val instance = ConfRoom.getInstance()
				if (instance.currentSharePeerId == null) {
					khbMenuManager.munuDefault("share", true)
				}
			}

			override fun enableHdListener(yes: Boolean) {
				// Nothing changes while brMode is H_720P; otherwise the request goes through the
				// bus like the remote HD commands.
				if (ConfRoom.getInstance().brMode == ConfRoom.H_720P) {
					if (BuildConfig.ISDEBUG) {
						Toast.makeText(this@KHBActivity, "兼容模式无法切换到高清模式", Toast.LENGTH_SHORT).show()
					}
					return
				}

				MeetingDataHelper.getMeetingSetEvent().type = 1

				if (yes) {
					MeetingDataHelper.getMeetingSetEvent().videoConfig = VideoUtils.getInstance().r720
				} else {
					MeetingDataHelper.getMeetingSetEvent().videoConfig = VideoUtils.getInstance().r360
				}

				RxBus.send(MeetingDataHelper.getMeetingSetEvent())
			}
		}
	}


	private fun switchMode(mode: String) {

		Log.v("khbactivity888", "进入方法switchMode")
		mVideoModeManager.switchMode(mode)
	}


	/**
	 * 已断开音频时提示加入音频
	 */
	fun joinAudio(): Boolean {
		// Returns true and shows the prompt when audio is disconnected; accepting turns the mic
		// on, resumes a paused producer or asks app to produce audio, connects voice and refreshes
		// the list.
		if (ConfRoom.getInstance().isDisconnectAudio) {//rejoinAudio

			DiaUtils.getInstance().showJoinAudioTips(supportFragmentManager, View.OnClickListener { v ->//加入音频
				ConfRoom.getInstance().isDisconnectAudio = false
				khbMenuManager.setAudioImgRes(ConfRoom.getInstance().isDisconnectAudio)

				isOpenMic = true//开启麦克风

				if (mLAudioProducer != null) {
					if (isOpenMic) {
						if (mLAudioProducer != null && mLAudioProducer!!.paused()) {
							mLAudioProducer?.resume(JsonObject())
						}
					} else {
						if (mLAudioProducer == null || !mLAudioProducer!!.paused()) {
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
	 * 开启共享方法
	 */
	fun disposeShare() {

		// No local user: nothing. Self sharing: send stop. Someone else sharing: non-hosts are
		// blocked unless allCanShare is on and hostCanReplaceShare off, hosts get the dialog.
		// Nobody sharing: hosts or allCanShare get the dialog, others a tip.
		val instance = ConfRoom.getInstance()

		//当前共享人
		val currentSharePeerId = instance.currentSharePeerId

		val localUser = instance.localUser
		val selfID = localUser?.id
		if (selfID == null) {
			return
		}
		//共享中
		if (currentSharePeerId != null) {
			if (instance.isSelf(currentSharePeerId)) {///本人则结束共享
				MsgSendTransferStation.getInstance().shareWhiteboardMsg("none", selfID, currentSharePeerId)
			}///---非主持人且无权替换共享时提示
			else if (!instance.isHost && (!instance.allCanShare || instance.hostCanReplaceShare)) {///非主持人
				DiaUtils.getInstance().showCenterTips(supportFragmentManager, "他人正在共享，此时您无法进行共享")
			} else {
				if (!mShareDialog.isAdded()) {
					mShareDialog.show(supportFragmentManager, "mShareDialog")
				}
			}
		}///---未共享中
		else {
			if (instance.isHost || instance.allCanShare) {
				if (!mShareDialog.isAdded()) {
					mShareDialog.show(supportFragmentManager, "mShareDialog")
				}
			} else {
				//共享权限被锁定，只有主持人可以共享
				DiaUtils.getInstance().showCenterTips(supportFragmentManager, "主持人锁定了参与人的共享权限,只有主持人可共享")
			}
		}
	}

	private var isDisableAEC = false

	companion object {
		/**
		 * Auto-hide delay for the menu, in milliseconds.
		 */
		const val DELAYED_TIME = 5000.toLong()

		/**
		 * Intent extra keys read by initData.
		 */
		const val KHB_CONF_CONFIG ="KHB_CONF_CONFIG"

		const val KHB_CONF_FUNCTION_CONFIG ="KHB_CONF_FUNCTION_CONFIG"

		const val SERVER = "SERVER"
		const val ROOM_ID = "ROOM_ID"
		const val PEER_ID = "  "
		const val USER_ID = "USER_ID"
		const val NICKNAME = "NICKNAME"
		const val CAMERA = "CAMERA"
		const val MIC = "MIC"
		const val BACK_FRONT = "BACK_FRONT"
		/**
		 * Request codes told apart in onActivityResult.
		 */
		private var CAPTURE_PERMISSION_REQUEST_CODE = 1
		var SELECT_FILE_REQUEST_CODE = 2

	}

	/** This instance's own; onDestroy clears its callbacks and sets it to null. */
	private var mDelayedHandler: Handler? = null

	/**
	 * 显示全屏状态提示并隐藏菜单
	 *
	 * @param content
	 */
	fun showStateView(content: String) {
		// The empty click listener makes the overlay consume taps, so they do not reach the root's
		// menu toggle.
		val rlFullStateShow = findViewById<RelativeLayout>(R.id.rlFullStateShow)
		rlFullStateShow.visibility = View.VISIBLE
		val tvFullStateShow = findViewById<TextView>(R.id.tvFullStateShow)
		tvFullStateShow.text = content
		findViewById<RelativeLayout>(R.id.rlFullStateShow).setOnClickListener { }

		khbMenuManager.hintMenu()
		findViewById<View>(R.id.bottomView).visibility = View.GONE
		onShowState(false)
	}

	/**
	 * Resets for a reconnect: dismisses the mode's dialog, closes shares, drops both producer
	 * references, clears the list and video area, and redraws the menu from the current flags.
	 */
	internal fun onReconnectDeal() {

		if (ConfRoom.getInstance().confIsIntercomMode()) {
			mDialogSafeMode.dismiss()
		} else if (ConfRoom.getInstance().confIsVoiceCallMode()) {
			mDialogVoiceCall.dismiss()
		}
		mVideoModeManager.closeShare()
		ConfRoom.getInstance().currentSharePeerId = null

		mLAudioProducer = null
		mLVideoProducer = null

		mUserListDialog.clear()
		mVideoModeManager.clear()
		khbMenuManager.munuDefault("share", true)
		khbMenuManager.switchOrientation(KHBMenuManager.VERTICAL)
		khbMenuManager.munuDefault("video", isOpenCamera)
		khbMenuManager.munuDefault("switch_camera", isBack)
		khbMenuManager.munuDefault("mic", isOpenMic)
	}

	/**
	 * Keeps the video area and subtitles in step with the menu's visibility.
	 */
	private fun onShowState(show: Boolean) {
		mVideoModeManager.setToolMenuState(show)
		khbSubtitleManager.setToolMenuState(show)
	}

	fun setClickContent(content: String) {
		mUserListDialog.setClickContent(content)
	}



}
