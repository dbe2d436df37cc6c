// Stand-in for the media SDK (com.fenronix.media, not served): the room session's callbacks to the screen.
package com.fenronix.media.app.listener

import android.content.Context
import com.fenronix.media.Consumer
import com.fenronix.media.IUser
import com.fenronix.media.LPeer
import com.fenronix.media.Producer

interface ActivityListener {
    fun onDevicesStateChange(message: String) {}
    fun onCreateProducerSuccess(producer: Producer?, isLocal: Boolean?) {}
    fun onJoin(localProducer: Producer, remoteProducers: Map<String, Producer>?) {}
    fun onJoined() {}
    fun onPeerJoin(user: IUser) {}
    fun onPeerLeave(user: IUser) {}
    fun onConsume(consumer: Consumer) {}
    /** The room's active speaker changed (null: nobody speaks). */
    fun onActiveSpeaker(user: IUser?) {}
    fun onLeave(peerName: String, consumeId: String, from: String, kind: String) {}
    fun onShowLoading(resId: Int) {}
    fun onCancelLoading() {}
    fun onProduce(localPeer: LPeer?) {}
    fun onProduceVideo(result: LPeer) {}
    fun onRemoveProduceVideo(peerId: String, producerId: String) {}
    fun connected() {}
    fun reconnecting() {}
    fun disconnected() {}
    fun onConntcted(result: String?, errMsg: String?) {}
    fun onDisconntcted(result: String?, errMsg: String?) {}
    val context: Context? get() = null
}
