// Stand-in for the media SDK (com.fenronix.media, not served): app data carried by a stream or a peer.
package com.fenronix.media;

import java.util.HashMap;
import java.util.Map;

public class ContentAppData {
    private String deviceId;
    private Boolean broadcast;
    private boolean mainDevice;
    private String source;
    private String hostType;
    private String peerId;
    private String sendPeerId;
    private final Map<String, Object> producers = new HashMap<>();

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public Boolean getBroadcast() { return broadcast; }
    public void setBroadcast(Boolean broadcast) { this.broadcast = broadcast; }
    public boolean getMainDevice() { return mainDevice; }
    public void setMainDevice(boolean mainDevice) { this.mainDevice = mainDevice; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getHostType() { return hostType; }
    public void setHostType(String hostType) { this.hostType = hostType; }
    public String getPeerId() { return peerId; }
    public void setPeerId(String peerId) { this.peerId = peerId; }
    public String getSendPeerId() { return sendPeerId; }
    public void setSendPeerId(String sendPeerId) { this.sendPeerId = sendPeerId; }

    public void addProducer(String kind, Object producer) { producers.put(kind, producer); }
}
