// Stand-in for the media SDK (com.fenronix.media, not served): the placeholder tile of a peer that sends no video.
package com.fenronix.media;

public class DefaultContent extends Content {
    public DefaultContent(IUser user) {
        super("default-" + user.getID(), "video", user);
        localPaused = true;
    }

    public IUser getUser() { return owner; }
}
