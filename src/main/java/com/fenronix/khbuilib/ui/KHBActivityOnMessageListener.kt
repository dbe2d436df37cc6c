/*
 * Receives chat-channel events for KHBActivity and logs each one. Deleted and published messages
 * are also pushed to MsgReceiveTransferStation, tagged del-msg or pub-msg. Peer data changes and
 * chat events are only logged.
 */
package com.fenronix.khbuilib.ui

import com.fenronix.media.app.listener.OnMsgEvenDataListener
import com.fenronix.media.handlers.dcenter.MsgReceiveTransferStation
import com.fenronix.media.handlers.dcenter.bean.ChatEventData

class KHBActivityOnMessageListener(val owner: KHBActivity) : OnMsgEvenDataListener {
    override fun onPeerDataChange(peerDataChange: String) {
        owner.logger.debug("onSetPeerDataChange $peerDataChange")
    }

    override fun onDeleteMsg(deleteMsg: String) {
        owner.logger.debug("onDeleteMsg $deleteMsg")
        MsgReceiveTransferStation.getInstance().pushMsg(deleteMsg, "del-msg")
    }

    override fun onPubMsg(pubMsg: String) {
        owner.logger.debug("onPubMsg $pubMsg")
        MsgReceiveTransferStation.getInstance().pushMsg(pubMsg, "pub-msg")
    }

    override fun onChatEven(chatEvenData: ChatEventData) {
        owner.logger.debug("onChatEven $chatEvenData")
    }
}
