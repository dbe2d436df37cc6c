// Stand-in for the media SDK (com.fenronix.media, not served): a remote peer as the room hub announces it.
package com.fenronix.media;

public class Peer extends BasePeer {
    public Peer(String id, String userId, String nickname) {
        setID(id);
        this.userId = userId;
        this.nickname = nickname;
    }
}
