// Stand-in for the media SDK (com.fenronix.media, not served): a peer's app data (raised hand).
package com.fenronix.media;

public class PeerAppData {
    private Boolean raiseHandState = false;

    public Boolean getRaiseHandState() { return raiseHandState; }

    public void setRaiseHandState(Boolean raiseHandState) { this.raiseHandState = raiseHandState; }
}
