// Stand-in for the media SDK (com.fenronix.media, not served): one device row of a peer in the user list.
package com.fenronix.media;

public class ItemPeerDevice {
    private final IUser user;
    private final ContentAppData peerDevice;

    public ItemPeerDevice(IUser user, ContentAppData peerDevice) {
        this.user = user;
        this.peerDevice = peerDevice;
    }

    public IUser getUser() { return user; }
    public ContentAppData getPeerDevice() { return peerDevice; }
}
