/*
 * Turns connection-state events from the media layer into UI feedback on the conference activity.
 * Each event is ignored once the activity is destroyed. Otherwise, states listed in
 * CONTROLLER_STATES are first broadcast as a "MeetconnectState" extra, and then the state string
 * picks a status view, a toast, a mode dialog or finishing the activity. Timeout and a failed
 * reconnect both end the activity.
 */
package com.fenronix.khbuilib.ui

import android.annotation.SuppressLint
import android.content.Intent
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.utils.NotificationUtils
import com.fenronix.media.app.listener.NetworkStateListener

class NetworkStateListenerImpl internal constructor(internal val provider: NetworkStateListenerProvider) : NetworkStateListener {
    @SuppressLint("CheckResult")
    override fun onNetwork(state: String, msg: String?) {
        // Only forwards to the interface's default onNetwork; the per-state handling lives in
        // onNetworkState.
        super.onNetwork(state, msg)
    }

    override fun onNetworkState(state: String, msg: String?) {
        //销毁后不处理
        if (provider.activity.isDestroyed) return

        provider.activity.logger.debug("networkStateListener onNetwork state = $state")
        // The controller hears each connection state as KHBActivityNetworkStateListener tells it.
        CONTROLLER_STATES[state]?.let {
            // States absent from the map, such as EVENT_CONNECTING and EVENT_CONNECT_ERROR, send
            // no broadcast. Timeout and a failed reconnect share one value.
            provider.activity.sendBroadcast(Intent("com.example.confstate").putExtra("serverCommand", "MeetconnectState").putExtra("MeetconnectState", it))
        }
        when (state) {
            "EVENT_CONNECTING" -> {
                provider.activity.showStateView(provider.activity.resources.getString(R.string.loading))
            }

            "EVENT_CONNECT_TIMEOUT" -> {
                provider.activity.showShortToast("连接超时!")
                provider.activity.finish()
            }

            "EVENT_CONNECT_ERROR" -> {
            }

            "EVENT_CONNECT" -> {
                // On connect, intercom mode opens the safe-mode dialog and voice-call mode opens
                // the voice-call dialog, both titled with the room ID. Other modes show no dialog.
                NotificationUtils.getInstance().sendBackServiceNotification(provider.activity.context)
                if (ConfRoom.getInstance().confIsIntercomMode()) {
                    provider.activity.mDialogSafeMode.setTitile(provider.activity.roomID)
                    provider.activity.mDialogSafeMode.show(provider.activity.supportFragmentManager, "DialogSafeMode")
                } else if (ConfRoom.getInstance().confIsVoiceCallMode()) {
                    provider.activity.mDialogVoiceCall.setTitile(provider.activity.roomID)
                    provider.activity.mDialogVoiceCall.show(provider.activity.supportFragmentManager, "DialogVoiceCall")
                }
            }

            "EVENT_DISCONNECT" -> {
                provider.activity.onReconnectDeal()
                provider.activity.showStateView("断开连接...")
            }

            "EVENT_RECONNECTING" -> {
                provider.activity.showStateView("重新连接中...")
            }

            "EVENT_RECONNECT_FAILED" -> {
                provider.activity.showShortToast("重连失败!")
                provider.activity.finish()
            }

            "EVENT_RECONNECT" -> {
                provider.activity.showShortToast("重连成功!")
            }
        }
    }

    private companion object {
        /**
         * Maps media-layer state names to the values sent in the broadcast. Two states map to the
         * same value.
         */
        val CONTROLLER_STATES = mapOf("EVENT_CONNECT" to "lianjiechenggong", "EVENT_DISCONNECT" to "duankailianjie",
                "EVENT_RECONNECTING" to "chongxinlianjiezhong", "EVENT_RECONNECT" to "chonglianchenggong",
                "EVENT_RECONNECT_FAILED" to "shibai", "EVENT_CONNECT_TIMEOUT" to "shibai")
    }
}
