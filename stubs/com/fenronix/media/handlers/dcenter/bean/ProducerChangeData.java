// Stand-in for the media SDK (com.fenronix.media, not served): a stream's broadcast/main-device change.
package com.fenronix.media.handlers.dcenter.bean;

public class ProducerChangeData {
    private String target;
    private String deviceId;
    private String producerId;
    private String instructType;
    private Data data;

    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getProducerId() { return producerId; }
    public void setProducerId(String producerId) { this.producerId = producerId; }
    public String getInstructType() { return instructType; }
    public void setInstructType(String instructType) { this.instructType = instructType; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }
}
