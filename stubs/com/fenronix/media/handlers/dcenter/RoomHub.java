// Stand-in for the media/signalling SERVER of the media SDK (com.fenronix.media, not served): an in-JVM room hub.
// Peers (RoomSession) join and leave rooms; each producer opened, paused or closed and each signalling message
// (host, lock, mute, share, broadcast, focus, layout, chat, end) reaches the other peers of the room.
package com.fenronix.media.handlers.dcenter;

import com.fenronix.media.Producer;
import com.fenronix.media.RoomSession;
import com.fenronix.media.handlers.dcenter.bean.Body;
import com.fenronix.media.handlers.dcenter.bean.CLCloseEventData;
import com.fenronix.media.handlers.dcenter.bean.MsgData;
import com.fenronix.media.handlers.dcenter.bean.PeerDataChangeEventData;
import com.fenronix.media.handlers.dcenter.bean.PubMsgEventData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RoomHub {
    private static final Map<String, List<RoomSession>> ROOMS = new HashMap<>();
    private static final Map<String, String> HOSTS = new HashMap<>();
    private static final Map<String, String> SPEAKERS = new HashMap<>();

    private RoomHub() {
    }

    /** The peers now in a room, in join order. */
    public static synchronized List<RoomSession> peers(String roomId) {
        List<RoomSession> list = ROOMS.get(roomId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private static final Map<String, String> HOST_PASSWORDS = new HashMap<>();

    /** The meeting's host password, as the backend holds it. */
    public static synchronized void setHostPassword(String roomId, String password) {
        HOST_PASSWORDS.put(roomId, password);
    }

    static synchronized boolean isHostPassword(String roomId, String password) {
        return password != null && !password.isEmpty() && password.equals(HOST_PASSWORDS.get(roomId));
    }

    public static synchronized String host(String roomId) {
        return HOSTS.get(roomId);
    }

    public static synchronized void join(RoomSession session) {
        List<RoomSession> list = ROOMS.get(session.getRoomId());
        if (list == null) ROOMS.put(session.getRoomId(), list = new ArrayList<>());
        if (list.contains(session)) return;
        for (RoomSession other : list) {
            session.peerJoined(other);
            other.peerJoined(session);
        }
        list.add(session);
        String host = HOSTS.get(session.getRoomId());
        if (host != null) session.deliver(hostEvent(host, "user"));
        // The room's creator takes the host role when nobody holds it.
        if (host == null && session.isOwner()) setHost(session, session.getPeerId(), "user");
    }

    public static synchronized void leave(RoomSession session) {
        List<RoomSession> list = ROOMS.get(session.getRoomId());
        if (list == null || !list.remove(session)) return;
        for (RoomSession other : list) other.peerLeft(session);
        if (session.getPeerId().equals(HOSTS.get(session.getRoomId()))) HOSTS.remove(session.getRoomId());
        SPEAKERS.remove(session.getRoomId(), session.getPeerId());
        if (list.isEmpty()) {
            ROOMS.remove(session.getRoomId());
            HOSTS.remove(session.getRoomId());
        }
    }

    /**
     * The room's active speaker: the last peer whose microphone opened or resumed; nobody once that microphone
     * pauses or closes. Every peer of the room is told.
     */
    public static void speaking(RoomSession from, Producer producer) {
        if (!"audio".equals(producer.getIKind())) return;
        boolean on = !producer.localPaused() && !producer.closed();
        synchronized (RoomHub.class) {
            if (on) SPEAKERS.put(from.getRoomId(), from.getPeerId());
            else if (!SPEAKERS.remove(from.getRoomId(), from.getPeerId())) return;
        }
        for (RoomSession s : peers(from.getRoomId())) s.activeSpeaker(on ? from.getPeerId() : null);
    }

    /** Server side: the link to one peer breaks (the peer stays joined in its own eyes until it reconnects). */
    public static void dropConnection(String roomId, String peerId) {
        for (RoomSession s : peers(roomId)) {
            if (s.getPeerId().equals(peerId)) {
                leave(s);
                s.connectionLost();
            }
        }
    }

    static synchronized List<RoomSession> others(RoomSession from) {
        List<RoomSession> list = peers(from.getRoomId());
        list.remove(from);
        return list;
    }

    static RoomSession find(RoomSession from, String peerId) {
        for (RoomSession s : peers(from.getRoomId())) if (s.getPeerId().equals(peerId)) return s;
        return null;
    }

    /** A room message from one peer: to one peer (to != null), or to the others, or to everybody (withSelf). */
    static void pubMsg(RoomSession from, String type, Body body, String to, boolean withSelf) {
        MsgData data = new MsgData();
        data.setFrom(from.getPeerId());
        data.setTo(to);
        data.setBody(body);
        PubMsgEventData event = new PubMsgEventData(type, data);
        for (RoomSession s : withSelf ? peers(from.getRoomId()) : others(from)) {
            if (to == null || to.equals(s.getPeerId())) s.deliver(event);
        }
    }

    static void toAll(RoomSession from, Object event) {
        for (RoomSession s : peers(from.getRoomId())) s.deliver(event);
    }

    static void toOthers(RoomSession from, Object event) {
        for (RoomSession s : others(from)) s.deliver(event);
    }

    static synchronized boolean isHost(RoomSession session) {
        return session.getPeerId().equals(HOSTS.get(session.getRoomId()));
    }

    static synchronized void setHost(RoomSession from, String peerId, String role) {
        if ("user".equals(role)) {
            String old = HOSTS.get(from.getRoomId());
            HOSTS.put(from.getRoomId(), peerId);
            if (old != null && !old.equals(peerId)) toAll(from, hostEvent(old, "none"));
        } else if ("none".equals(role) && peerId.equals(HOSTS.get(from.getRoomId()))) {
            HOSTS.remove(from.getRoomId());
        }
        toAll(from, hostEvent(peerId, role));
    }

    static void refuse(RoomSession session, String action, String msg) {
        session.deliver(new CLCloseEventData(action, msg, 0));
    }

    static PeerDataChangeEventData peerEvent(String type, String target, String host, String share) {
        PeerDataChangeEventData.Info info = new PeerDataChangeEventData.Info();
        info.setHost(host);
        info.setShare(share);
        PeerDataChangeEventData.PeerData data = new PeerDataChangeEventData.PeerData();
        data.setTarget(target);
        data.setData(info);
        return new PeerDataChangeEventData(type, data);
    }

    private static PeerDataChangeEventData hostEvent(String peerId, String role) {
        return peerEvent("host", peerId, role, null);
    }
}
