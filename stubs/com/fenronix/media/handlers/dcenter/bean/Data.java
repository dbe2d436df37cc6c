// Stand-in for the media SDK (com.fenronix.media, not served): broadcast/main-device flags of a stream change.
package com.fenronix.media.handlers.dcenter.bean;

public class Data {
    private Boolean broadcast;
    private Boolean mainDevice;

    public Boolean getBroadcast() { return broadcast; }
    public void setBroadcast(Boolean broadcast) { this.broadcast = broadcast; }
    public Boolean getMainDevice() { return mainDevice; }
    public void setMainDevice(Boolean mainDevice) { this.mainDevice = mainDevice; }
}
