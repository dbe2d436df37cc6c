// Stand-in for the media SDK (com.fenronix.media, not served): a local stream sent to the room.
// Pause, resume and close are reported to the room hub, which tells the other peers.
package com.fenronix.media;

public class Producer extends Content {
    public static class AppData {
        private boolean isBroadcast;
        private String source;

        public boolean isBroadcast() { return isBroadcast; }
        public void setBroadcast(boolean broadcast) { isBroadcast = broadcast; }
        public String getSource() { return source; }
        public void setSource(String source) { this.source = source; }
    }

    private final RoomSession session;
    private final AppData appData = new AppData();

    public Producer(RoomSession session, String id, String kind, IUser owner, String deviceId) {
        super(id, kind, owner);
        this.session = session;
        contentAppData.setDeviceId(deviceId);
        appData.setSource(kind);
    }

    public AppData getAppData() { return appData; }

    /** Sets the stream open (true) or muted (false). */
    public void mute(boolean open) {
        if (open) resume(); else pause();
    }

    /** Flips the paused state and tells the room. */
    public void sendTransferStationMuteSign(boolean isBroadcast) {
        appData.setBroadcast(isBroadcast);
        if (localPaused) resume(); else pause();
    }

    @Override public void pause() {
        localPaused = true;
        session.producerChanged(this);
    }

    @Override public void resume() {
        localPaused = false;
        session.producerChanged(this);
    }

    public void close() {
        if (closed) return;
        closed = true;
        session.producerClosed(this);
    }

    public void close(Object appData) { close(); }
}
