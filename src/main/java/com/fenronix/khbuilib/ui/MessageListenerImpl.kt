/*
 * Receives message events from the media layer and logs each one through the activity's logger.
 * Delete and publish messages are also pushed to the MsgReceiveTransferStation singleton, tagged
 * "del-msg" and "pub-msg" respectively. Peer-data changes and chat events are only logged.
 */
package com.fenronix.khbuilib.ui

import com.fenronix.media.app.listener.OnMsgEvenDataListener
import com.fenronix.media.handlers.dcenter.MsgReceiveTransferStation
import com.fenronix.media.handlers.dcenter.bean.ChatEventData

class MessageListenerImpl internal constructor(private val provider: MessageListenerProvider) : OnMsgEvenDataListener {
    override fun onPeerDataChange(peerDataChange: String) {
        provider.activity.logger.debug("onSetPeerDataChange $peerDataChange")
    }

    override fun onDeleteMsg(deleteMsg: String) {
        provider.activity.logger.debug("onDeleteMsg $deleteMsg")
        MsgReceiveTransferStation.getInstance().pushMsg(deleteMsg, "del-msg")
    }

    override fun onPubMsg(pubMsg: String) {
        provider.activity.logger.debug("onPubMsg $pubMsg")
        MsgReceiveTransferStation.getInstance().pushMsg(pubMsg, "pub-msg")
    }

    override fun onChatEven(chatEvenData: ChatEventData) {
        provider.activity.logger.debug("onChatEven $chatEvenData")
    }
}
