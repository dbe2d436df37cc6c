// Stand-in for the media SDK (com.fenronix.media, not served): one media stream of a peer (a producer or a consumer).
package com.fenronix.media;

import org.webrtc.MediaStreamTrack;

public interface IContent {
    String getID();

    String getIKind();

    IUser user();

    ContentAppData getContentAppData();

    MediaStreamTrack getMediaTrack();

    boolean paused();

    boolean localPaused();

    boolean remotePaused();

    boolean closed();

    boolean broadcast();

    boolean mirror();

    void pause(Object appData);

    void resume(Object appData);

    void pause();

    void resume();
}
