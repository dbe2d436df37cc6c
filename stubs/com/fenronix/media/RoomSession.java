// Stand-in for the media SDK (com.fenronix.media, not served): one peer's session with the room (the SDK client).
// It joins the in-JVM RoomHub (the media server's stand-in), opens and closes its own streams, and turns what the hub
// relays into the SDK's callbacks (posted to the main thread, as network answers would be) and RxBus events.
// No audio or video flows: streams are ids with paused/closed flags.
package com.fenronix.media;

import android.os.Handler;
import android.os.Looper;

import com.fenronix.media.app.listener.ActivityListener;
import com.fenronix.media.app.listener.NetworkStateListener;
import com.fenronix.media.app.listener.OnMsgEvenDataListener;
import com.fenronix.media.handlers.RxBus;
import com.fenronix.media.handlers.dcenter.RoomHub;
import com.fenronix.media.handlers.dcenter.bean.PeerDataChangeEventData;
import com.fenronix.media.handlers.dcenter.bean.PubMsgEventData;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoomSession {
    private static RoomSession current;
    private static int nextId;

    private final boolean toBus;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Peer> remotes = new LinkedHashMap<>();
    private final List<Object> received = new ArrayList<>();
    private final LPeer localPeer = new LPeer();
    private String roomId;
    private boolean owner;
    private boolean connected;
    private boolean ended;
    private boolean backCamera;
    private ActivityListener activityListener;
    private NetworkStateListener networkStateListener;
    private OnMsgEvenDataListener messageListener;

    /** toBus: this session belongs to the screen, so room events go on RxBus and MsgSendTransferStation sends through it. */
    public RoomSession(boolean toBus) {
        this.toBus = toBus;
    }

    /** The session that the screen's MsgSendTransferStation sends through. */
    public static RoomSession getCurrent() { return current; }

    public RoomSession setActivityListener(ActivityListener l) { activityListener = l; return this; }
    public RoomSession setNetworkStateListener(NetworkStateListener l) { networkStateListener = l; return this; }
    public RoomSession setMessageListener(OnMsgEvenDataListener l) { messageListener = l; return this; }

    public String getRoomId() { return roomId; }
    public String getPeerId() { return localPeer.getID(); }
    public String getNickname() { return localPeer.getINickname(); }
    public boolean isOwner() { return owner; }
    public boolean isConnected() { return connected; }
    /** True once the host ended the room. */
    public boolean isEnded() { return ended; }
    public LPeer getLocalPeer() { return localPeer; }
    public List<Peer> getRemotePeers() { return new ArrayList<>(remotes.values()); }
    /** Room events this session received, oldest first. */
    public List<Object> getReceived() { return new ArrayList<>(received); }
    public boolean isBackCamera() { return backCamera; }

    public void join(String roomId, String peerId, String userId, String nickname, boolean owner) {
        this.roomId = roomId;
        this.owner = owner;
        localPeer.setID(peerId);
        localPeer.setUserId(userId);
        localPeer.setINickname(nickname);
        connected = true;
        if (toBus) current = this;
        post(() -> { if (activityListener != null) activityListener.onPeerJoin(localPeer); });
        RoomHub.join(this);
        post(() -> {
            if (activityListener != null) {
                activityListener.onJoined();
                activityListener.onCancelLoading();
            }
            if (networkStateListener != null) {
                networkStateListener.onNetworkChange(true);
                networkStateListener.onNetworkState("EVENT_CONNECT", null);
            }
        });
    }

    public void leave() {
        RoomHub.leave(this);
        connected = false;
        remotes.clear();
        if (current == this) current = null;
    }

    /** Opens a local stream; paused unless open. */
    public Producer produce(String kind, boolean open) {
        Producer producer = new Producer(this, "p" + (++nextId), kind, localPeer, "android-opt-" + kind);
        producer.localPaused = !open;
        localPeer.addContent(producer);
        for (RoomSession other : RoomHub.peers(roomId)) if (other != this) other.consume(this, producer);
        RoomHub.speaking(this, producer);
        post(() -> {
            if (activityListener != null) {
                activityListener.onCreateProducerSuccess(producer, true);
                activityListener.onProduce(localPeer);
            }
        });
        return producer;
    }

    public Producer producer(String kind) {
        for (IContent c : localPeer.getContents()) {
            if (c instanceof Producer && kind.equals(c.getIKind()) && !c.closed()) return (Producer) c;
        }
        return null;
    }

    public void switchCamera() {
        backCamera = !backCamera;
        post(() -> { if (messageListener != null) messageListener.onSwitchCam(backCamera); });
    }

    /**
     * Rejoins after a lost connection: the local peer joins again and, as the server dropped the streams, the microphone
     * and camera are produced anew in the state they had (onCreateProducerSuccess hands the new ones to the screen).
     */
    public void reconnect() {
        if (connected) return;
        connected = true;
        post(() -> {
            if (networkStateListener != null) networkStateListener.onNetworkState("EVENT_RECONNECTING", null);
            if (activityListener != null) {
                activityListener.reconnecting();
                activityListener.onPeerJoin(localPeer);
            }
        });
        List<Producer> dropped = new ArrayList<>();
        for (String kind : new String[]{"audio", "video"}) {
            Producer old = producer(kind);
            if (old == null) continue;
            old.close();
            dropped.add(old);
        }
        RoomHub.join(this);
        for (Producer old : dropped) produce(old.getIKind(), !old.localPaused());
        post(() -> {
            if (networkStateListener != null) {
                networkStateListener.onNetworkChange(true);
                networkStateListener.onNetworkState("EVENT_RECONNECT", null);
            }
            if (activityListener != null) {
                activityListener.connected();
                activityListener.onCancelLoading();
            }
        });
    }

    public void connectionLost() {
        connected = false;
        List<Peer> gone = getRemotePeers();
        remotes.clear();
        post(() -> {
            if (activityListener != null) {
                for (Peer p : gone) activityListener.onPeerLeave(p);
                activityListener.disconnected();
            }
            if (networkStateListener != null) {
                networkStateListener.onNetworkChange(false);
                networkStateListener.onNetworkState("EVENT_DISCONNECT", null);
            }
        });
    }

    // ---- called by the hub and by this session's producers ----

    public void peerJoined(RoomSession other) {
        Peer peer = new Peer(other.getPeerId(), other.localPeer.getUserId(), other.getNickname());
        remotes.put(peer.getID(), peer);
        post(() -> { if (activityListener != null) activityListener.onPeerJoin(peer); });
        for (IContent c : other.localPeer.getContents()) {
            if (c instanceof Producer && !c.closed()) consume(other, (Producer) c);
        }
    }

    public void peerLeft(RoomSession other) {
        Peer peer = remotes.remove(other.getPeerId());
        if (peer != null) post(() -> { if (activityListener != null) activityListener.onPeerLeave(peer); });
    }

    void consume(RoomSession other, Producer producer) {
        Peer peer = remotes.get(other.getPeerId());
        if (peer == null) return;
        Consumer consumer = new Consumer("c" + (++nextId), producer, peer);
        peer.addContent(consumer);
        post(() -> { if (activityListener != null) activityListener.onConsume(consumer); });
    }

    void producerChanged(Producer producer) {
        RoomHub.speaking(this, producer);
        for (RoomSession other : RoomHub.peers(roomId)) {
            if (other == this) continue;
            Consumer c = other.consumerOf(getPeerId(), producer.getID());
            if (c != null) {
                c.setRemotePaused(producer.localPaused());
                other.deliver(peerEvent("video_list", getPeerId()));
            }
        }
    }

    void producerClosed(Producer producer) {
        localPeer.removeContent(producer);
        RoomHub.speaking(this, producer);
        for (RoomSession other : RoomHub.peers(roomId)) {
            if (other == this) continue;
            Consumer c = other.consumerOf(getPeerId(), producer.getID());
            if (c == null) continue;
            c.setClosed();
            other.post(() -> {
                if (other.activityListener != null) other.activityListener.onLeave(getPeerId(), c.getID(), getPeerId(), c.getIKind());
            });
        }
    }

    /** A consumer this session holds for a remote peer's producer. */
    public Consumer consumerOf(String peerId, String producerId) {
        Peer peer = remotes.get(peerId);
        if (peer == null) return null;
        for (IContent c : peer.getContents()) {
            if (c instanceof Consumer && producerId.equals(((Consumer) c).getProducerId())) return (Consumer) c;
        }
        return null;
    }

    /** A peer raised (up) or lowered its hand: this session's copy of that peer follows. */
    public void handState(String peerId, boolean up) {
        BasePeer peer = peerId.equals(getPeerId()) ? localPeer : remotes.get(peerId);
        if (peer != null) peer.getPeerAppData().setRaiseHandState(up);
    }

    /** The hub names the room's active speaker (null: nobody speaks). */
    public void activeSpeaker(String peerId) {
        IUser user = peerId == null ? null : peerId.equals(getPeerId()) ? localPeer : remotes.get(peerId);
        post(() -> { if (activityListener != null) activityListener.onActiveSpeaker(user); });
    }

    /** A room event relayed by the hub. */
    public void deliver(Object event) {
        received.add(event);
        if (event instanceof PubMsgEventData && "end-conf".equals(((PubMsgEventData) event).getType())) ended = true;
        if (!toBus) return;
        // The SDK hands a room message to the screen's message listener as JSON; the screen pushes it on
        // (MsgReceiveTransferStation -> RxBus).
        if (event instanceof PubMsgEventData && messageListener != null) {
            String json = new Gson().toJson(event);
            String type = ((PubMsgEventData) event).getType();
            // The SDK reports the room's lock state to the message listener.
            if ("lock-room".equals(type) || "unlock-room".equals(type)) post(() -> messageListener.onLock("lock-room".equals(type)));
            post(() -> messageListener.onPubMsg(json));
        } else {
            post(() -> RxBus.send(event));
        }
    }

    private void post(Runnable r) {
        main.post(r);
    }

    private static PeerDataChangeEventData peerEvent(String type, String target) {
        PeerDataChangeEventData.PeerData data = new PeerDataChangeEventData.PeerData();
        data.setTarget(target);
        return new PeerDataChangeEventData(type, data);
    }
}
