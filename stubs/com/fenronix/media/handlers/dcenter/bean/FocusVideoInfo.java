// Stand-in for the media SDK (com.fenronix.media, not served): which video the host put in focus.
package com.fenronix.media.handlers.dcenter.bean;

public class FocusVideoInfo {
    private final String peerId;
    private final String producerId;
    private final String consumerId;
    private final String deviceId;

    public FocusVideoInfo(String peerId, String producerId, String consumerId, String deviceId) {
        this.peerId = peerId;
        this.producerId = producerId;
        this.consumerId = consumerId;
        this.deviceId = deviceId;
    }

    public String getPeerId() { return peerId; }
    public String getProducerId() { return producerId; }
    public String getConsumerId() { return consumerId; }
    public String getDeviceId() { return deviceId; }
}
