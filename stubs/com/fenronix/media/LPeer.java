// Stand-in for the media SDK (com.fenronix.media, not served): the local peer.
package com.fenronix.media;

import java.util.ArrayList;
import java.util.List;

public class LPeer extends BasePeer {
    private boolean lockRoom;

    public void lockRoom(boolean lock) { lockRoom = lock; }

    public boolean isLockRoom() { return lockRoom; }

    public List<Producer> producers() {
        List<Producer> list = new ArrayList<>();
        for (IContent c : contents) if (c instanceof Producer) list.add((Producer) c);
        return list;
    }
}
