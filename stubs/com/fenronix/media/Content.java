// Stand-in for the media SDK (com.fenronix.media, not served): state shared by producers and consumers.
// No media flows in this stand-in: a stream is its id, kind, owner and paused/closed flags; a video or screen stream
// has a VideoTrack with no native track behind it.
package com.fenronix.media;

import org.webrtc.MediaStreamTrack;
import org.webrtc.VideoTrack;

public abstract class Content implements IContent {
    protected final String id;
    protected final String kind;
    protected final IUser owner;
    protected final ContentAppData contentAppData = new ContentAppData();
    protected boolean localPaused;
    protected boolean remotePaused;
    protected boolean closed;
    private final Track track = new Track();

    /** The stream's video track: id, enabled and state come from the stream, as no native track stands behind it. */
    private final class Track extends VideoTrack {
        Track() { super(1); } // a fake native pointer (the track refuses 0); no native call is made

        @Override public String id() { return id; }
        @Override public boolean enabled() { return !paused(); }
        @Override public State state() { return closed ? State.ENDED : State.LIVE; }
    }

    protected Content(String id, String kind, IUser owner) {
        this.id = id;
        this.kind = kind;
        this.owner = owner;
    }

    @Override public String getID() { return id; }
    @Override public String getIKind() { return kind; }
    public String kind() { return kind; }
    @Override public IUser user() { return owner; }
    @Override public ContentAppData getContentAppData() { return contentAppData; }
    @Override public MediaStreamTrack getMediaTrack() { return "audio".equals(kind) ? null : track; }
    @Override public boolean paused() { return localPaused || remotePaused; }
    @Override public boolean localPaused() { return localPaused; }
    @Override public boolean remotePaused() { return remotePaused; }
    @Override public boolean closed() { return closed; }
    @Override public boolean broadcast() { return Boolean.TRUE.equals(contentAppData.getBroadcast()); }
    @Override public boolean mirror() { return false; }
    @Override public void pause(Object appData) { pause(); }
    @Override public void resume(Object appData) { resume(); }
    @Override public void pause() { localPaused = true; }
    @Override public void resume() { localPaused = false; }
}
