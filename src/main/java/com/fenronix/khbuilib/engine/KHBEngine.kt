package com.fenronix.khbuilib.engine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentActivity
import com.fenronix.khbuilib.app.Appv32
import com.fenronix.khbuilib.ui.ConfRoom
import com.fenronix.khbuilib.ui.KHBActivity
import com.fenronix.khbuilib.ui.NoTouchKHBActivity
import com.fenronix.khbuilib.ui.OpenShareBoard
import com.fenronix.khbuilib.ui.bean.ConfFunction
import com.fenronix.media.handlers.RxBus
import com.fenronix.media.handlers.dcenter.bean.OperaEventData

/**
 * Entry into the meeting room: the app hands it the room's config, functions and listener, then starts the room.
 * Every caller comes through KhbManager; startConf picks the room by the caller. KHBActivity is the Rooms tablet's
 * seat-terminal room: it forces 1080p for the seat ("坐席") and handles the full set of commands that the tablet's
 * paired remote controller sends (sendEvent passes them on), so the tablet's screens (package com.evtatro) get it.
 * NoTouchKHBActivity is the phone app's touch room (full touch menu: orientation, reload, mode, more, chat,
 * show/hide; tag "KHBMeetingWithTouchActivity"; phone resolutions by rotation), so every other caller gets it, also
 * the tablet's join keypad when the phone app opened it (its intent carries PHONE_JOIN).
 */
class KHBEngine private constructor() {
    private var context: Context? = null
    private var bianMa: Any? = null
    private var notificationConfig: KHBNotificationConfig? = null
    private var config: KHBConfConfig? = null
    private var confFunction: ConfFunction? = null

    /** The open room's media client; the room state sees the same one. */
    var app: Appv32? = null
        set(value) {
            field = value
            ConfRoom.getInstance().app = value
        }

    var isWeChat: Boolean? = false

    var confActionListener: KHBEngineConfListener? = null

    /** bianMa: the stored video-encoding setting. */
    fun init(context: Context, bianMa: Any?) {
        this.context = context.applicationContext
        this.bianMa = bianMa
    }

    fun setNotificationConfig(config: KHBNotificationConfig) {
        notificationConfig = config
    }

    fun setConfig(config: KHBConfConfig) {
        this.config = config
    }

    fun setConfFunction(confFunction: ConfFunction) {
        this.confFunction = confFunction
    }

    /** Opens the meeting room with the config set before. */
    fun startConf(context: Context) {
        val tablet = context.javaClass.name.startsWith("com.evtatro.") && !(context is Activity && context.intent.getBooleanExtra(PHONE_JOIN, false))
        val room = if (tablet) KHBActivity::class.java else NoTouchKHBActivity::class.java
        val intent = Intent(context, room)
                .putExtra(KHBActivity.KHB_CONF_CONFIG, config)
                .putExtra(KHBActivity.KHB_CONF_FUNCTION_CONFIG, confFunction)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Opens the whiteboard room (no meeting joined). */
    fun startMeetConf(activity: FragmentActivity) {
        activity.startActivity(Intent(activity, OpenShareBoard::class.java))
    }

    /** A remote-controller command for the open room. */
    fun sendEvent(command: String) {
        RxBus.send(OperaEventData(command))
    }

    fun connect() {
        app?.connect()
    }

    /** The room closed: forget its media client. */
    fun release() {
        app = null
    }

    companion object {
        private val engine = KHBEngine()

        /** Extra of the join keypad's intent: the phone app opened it. */
        const val PHONE_JOIN = "phone_join"

        fun getInstance(): KHBEngine = engine
    }
}
