// Stand-in for the media SDK (com.fenronix.media, not served): the signalling a peer sends to its room.
// getInstance()/instance send through the screen's session; the hub relays each message to the room's peers.
package com.fenronix.media.handlers.dcenter;

import com.fenronix.media.Producer;
import com.fenronix.media.RoomSession;
import com.fenronix.media.handlers.dcenter.bean.Body;
import com.fenronix.media.handlers.dcenter.bean.CLCloseEventData;
import com.fenronix.media.handlers.dcenter.bean.ChatEventData;
import com.fenronix.media.handlers.dcenter.bean.Data;
import com.fenronix.media.handlers.dcenter.bean.ProducerChangeData;

public class MsgSendTransferStation {
    public static final MsgSendTransferStation instance = new MsgSendTransferStation(null);

    private final RoomSession fixed;

    /** Sends through the given session (a peer other than the screen's one). */
    public MsgSendTransferStation(RoomSession session) {
        this.fixed = session;
    }

    public static MsgSendTransferStation getInstance() { return instance; }

    private RoomSession session() {
        RoomSession s = fixed != null ? fixed : RoomSession.getCurrent();
        return s != null && s.isConnected() ? s : null;
    }

    private static Body body() { return new Body(); }

    public void endRoom() {
        RoomSession s = session();
        if (s != null && RoomHub.isHost(s)) RoomHub.pubMsg(s, "end-conf", body(), null, false);
    }

    public void applyHost(String role, String peerId, String password, String currentHostPeerId) {
        RoomSession s = session();
        if (s == null) return;
        String host = RoomHub.host(s.getRoomId());
        // The host hands roles out freely; anybody may take a room without a host; taking it from a host is refused.
        // The room's creator takes it back directly; others with the room's host password.
        boolean self = "user".equals(role) && peerId != null && peerId.equals(s.getPeerId());
        if (RoomHub.isHost(s) || (host == null && "user".equals(role)) || (self && (s.isOwner() || RoomHub.isHostPassword(s.getRoomId(), password)))) {
            RoomHub.setHost(s, peerId, role);
        } else {
            RoomHub.refuse(s, "applyHost", "applyHost");
        }
    }

    public void userHost(String peerId, String action, String type) { applyHost(type, peerId, "", null); }

    public void lockRoom() { hostMsg("lock-room"); }

    public void unlockRoom() { hostMsg("unlock-room"); }

    public void unLockRoom() { unlockRoom(); }

    public void muteAll() {
        RoomSession s = session();
        if (s == null || !RoomHub.isHost(s)) return;
        Body b = body();
        b.setRelieve(true);
        RoomHub.pubMsg(s, "all_mute", b, null, false);
    }

    public void relieveAllMute() { hostMsg("relieve_all_mute"); }

    public void allMuteByHost() { relieveAllMute(); }

    private void hostMsg(String type) {
        RoomSession s = session();
        if (s != null && RoomHub.isHost(s)) RoomHub.pubMsg(s, type, body(), null, true);
    }

    public void raiseHand(String peerId, int state) {
        RoomSession s = session();
        if (s == null) return;
        for (RoomSession r : RoomHub.peers(s.getRoomId())) r.handState(peerId, state == 1);
        RoomHub.toAll(s, RoomHub.peerEvent("hand_state", peerId, null, null));
    }

    public void broadcast(String peerId, String producerId, String deviceId, boolean isBroadcast) {
        RoomSession s = session();
        if (s == null) return;
        Producer own = s.producer("video");
        if (own != null && own.getID().equals(producerId)) own.getContentAppData().setBroadcast(isBroadcast);
        ProducerChangeData change = new ProducerChangeData();
        change.setTarget(peerId);
        change.setProducerId(producerId);
        change.setDeviceId(deviceId);
        change.setInstructType("broadcast");
        Data data = new Data();
        data.setBroadcast(isBroadcast);
        change.setData(data);
        RoomHub.toOthers(s, change);
    }

    public void mainDevice(String from, String peerId, String deviceId) {
        RoomSession s = session();
        if (s == null) return;
        ProducerChangeData change = new ProducerChangeData();
        change.setTarget(peerId);
        change.setDeviceId(deviceId);
        change.setInstructType("mainDevice");
        Data data = new Data();
        data.setMainDevice(true);
        change.setData(data);
        RoomHub.toAll(s, change);
    }

    public void shareWhiteboardMsg(String share, String selfId, String currentSharePeerId) {
        RoomSession s = session();
        if (s != null) RoomHub.toAll(s, RoomHub.peerEvent("share", selfId, null, share));
    }

    public void deviceControl(String peerId, String kind, String deviceId, boolean open) {
        RoomSession s = session();
        if (s == null) return;
        Body b = body();
        b.setType(kind);
        b.setDeviceId(deviceId);
        b.setOpen(open);
        RoomHub.pubMsg(s, "deviceControl", b, peerId, false);
    }

    public void mute(String from, String to) { deviceControl(to, "audio", "", false); }

    public void relieveMute(String from, String to) { deviceControl(to, "audio", "", true); }

    public void camera(String from, String to) { deviceControl(to, "video", "", false); }

    public void pullCamera(String to) { deviceControl(to, "video", "", true); }

    public void deviceStatus(String peerId, String deviceId, boolean on) {
        RoomSession s = session();
        if (s == null) return;
        Body b = body();
        b.setDeviceId(deviceId);
        b.setBroadcast(on);
        RoomHub.pubMsg(s, "deviceStatus", b, peerId, false);
    }

    public void removePeer(String peerId, String reason) {
        RoomSession s = session();
        if (s == null || !RoomHub.isHost(s)) return;
        Body b = body();
        b.setTarget(peerId);
        b.setMessage(reason);
        RoomHub.pubMsg(s, "remove-peer", b, null, false);
        RoomSession target = RoomHub.find(s, peerId);
        if (target == null) return;
        // The server drops the removed peer (the others see it leave) and closes its room (close code 6).
        RoomHub.leave(target);
        target.deliver(new CLCloseEventData("removePeer", reason, 6));
    }

    public void kicked(String from, String peerId) { removePeer(peerId, ""); }

    public void setFocusVideo(String peerId, String deviceId, String producerId, String consumerId) {
        RoomSession s = session();
        if (s == null) return;
        Body b = body();
        b.setPeerId(peerId);
        b.setDeviceId(deviceId);
        b.setProducerId(producerId);
        b.setConsumerId(consumerId);
        RoomHub.pubMsg(s, "focusVideo", b, null, true);
    }

    public void cancelFocusVideo() {
        RoomSession s = session();
        if (s != null) RoomHub.pubMsg(s, "cancelFocusVideo", body(), null, true);
    }

    public void changeLayout(String layout) {
        RoomSession s = session();
        if (s == null) return;
        Body b = body();
        b.setLayout(layout);
        RoomHub.pubMsg(s, "layout", b, null, false);
    }

    public void startMultSiminterpreting() {
        RoomSession s = session();
        if (s != null) RoomHub.pubMsg(s, "multSiminterpreting", body(), null, false);
    }

    public void sendChat(String text) {
        RoomSession s = session();
        if (s != null) RoomHub.toOthers(s, new ChatEventData(s.getPeerId(), s.getNickname(), text));
    }

    public void sendMessage(String to, String text) { sendChat(text); }
}
