/*
 * Turns connection-state strings from the media layer into UI feedback and app-wide broadcasts for
 * KHBActivity. Each handled state shows a toast or a status view. Most also send a
 * com.example.confstate broadcast with serverCommand MeetconnectState and a per-state value. A
 * failed reconnect or a connect timeout closes the activity. On EVENT_CONNECT it posts a
 * notification and opens the intercom or voice-call dialog, depending on the conference mode;
 * onNetwork only defers to the interface's default.
 */
package com.fenronix.khbuilib.ui

import android.annotation.SuppressLint
import android.content.Intent

import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.utils.NotificationUtils
import com.fenronix.media.app.listener.NetworkStateListener

class KHBActivityNetworkStateListener(val owner: KHBActivity) : NetworkStateListener {
    @SuppressLint("CheckResult")
    override fun onNetwork(state: String, msg: String?) {
        super.onNetwork(state, msg)
    }

    override fun onNetworkState(state: String, msg: String?) {
        // Events that arrive after the activity is destroyed are dropped, because every branch
        // touches views, dialogs or finish().
        if (owner.isDestroyed) {
            return
        }
        owner.logger.debug("networkStateListener onNetwork state = $state")
        // EVENT_CONNECT_ERROR and any unknown state fall through with no effect.
        when (state) {
            "EVENT_RECONNECT" -> {
                owner.showShortToast("重连成功!");
                // getContext can return null, so each broadcast is sent only when a context is
                // present.
                if (owner.getContext() != null) {
                    owner.getContext()
                        ?.sendBroadcast(Intent("com.example.confstate")
                            .putExtra("serverCommand", "MeetconnectState")
                            .putExtra("MeetconnectState", "chonglianchenggong"))
                }
            }

            "EVENT_RECONNECT_FAILED" -> {
                // Reconnect failure sends the same shibai value as a connect timeout, so receivers
                // cannot tell the two apart. The activity is then finished.
                owner.showShortToast("重连失败!");
                if (owner.getContext() != null) {
                    owner.getContext()
                        ?.sendBroadcast(Intent("com.example.confstate")
                            .putExtra("serverCommand", "MeetconnectState")
                            .putExtra(
                                "MeetconnectState",
                                "shibai"
                            )
                        )
                }
                owner.finish();
            }

            "EVENT_DISCONNECT" -> {
                // onReconnectDeal runs before the disconnect status view is shown and before the
                // broadcast.
                owner.onReconnectDeal();
                owner.showStateView("断开连接...");
                if (owner.getContext() != null) {
                    owner.getContext()
                        ?.sendBroadcast(Intent("com.example.confstate")
                            .putExtra("serverCommand", "MeetconnectState")
                            .putExtra(
                                "MeetconnectState",
                                "duankailianjie"
                            )
                        )
                }
            }

            "EVENT_RECONNECTING" -> {
                // Only the status view and a broadcast here; the activity stays open while
                // reconnecting.
                owner.showStateView("重新连接中...");
                if (owner.getContext() != null) {
                    owner.getContext()
                        ?.sendBroadcast(Intent("com.example.confstate")
                            .putExtra("serverCommand", "MeetconnectState")
                            .putExtra(
                                "MeetconnectState",
                                "chongxinlianjiezhong"
                            )
                        )
                }
            }

            "EVENT_CONNECT_TIMEOUT" -> {
                owner.showShortToast("连接超时!");
                if (owner.getContext() != null) {
                    owner.getContext()
                        ?.sendBroadcast(Intent("com.example.confstate")
                            .putExtra("serverCommand", "MeetconnectState")
                            .putExtra(
                                "MeetconnectState",
                                "shibai"
                            )
                        )
                }
                owner.finish();
            }

            "EVENT_CONNECTING" -> owner
                .showStateView(owner.resources.getString(R.string.loading))
            "EVENT_CONNECT_ERROR" -> {}
            "EVENT_CONNECT" -> {
                // The notification is posted before the broadcast and before any mode dialog
                // opens.
                NotificationUtils.getInstance().sendBackServiceNotification(owner.getContext())
                if (owner.getContext() != null) {
                    owner.getContext()
                        ?.sendBroadcast(Intent("com.example.confstate")
                            .putExtra("serverCommand", "MeetconnectState")
                            .putExtra(
                                "MeetconnectState",
                                "lianjiechenggong"
                            )
                        )
                }

                // Intercom mode is checked first, so if both checks were true only the safe-mode
                // dialog would open. Other modes open no dialog.
                if (ConfRoom.getInstance().confIsIntercomMode()) {
                    // The room ID becomes the dialog title before show, and each dialog uses a
                    // fixed tag.
                    owner.mDialogSafeMode.setTitile(owner.roomID);
                    owner
                        .mDialogSafeMode.show(
                            owner.supportFragmentManager,
                            "DialogSafeMode"
                        )
                } else if (ConfRoom.getInstance().confIsVoiceCallMode()) {
                    owner.mDialogVoiceCall.setTitile(owner.roomID);
                    owner
                        .mDialogVoiceCall.show(
                            owner.supportFragmentManager,
                            "DialogVoiceCall"
                        )
                }
            }
            else -> {}
        }
    }
}
