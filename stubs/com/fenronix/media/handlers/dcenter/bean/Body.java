// Stand-in for the media SDK (com.fenronix.media, not served): the fields a room message can carry.
package com.fenronix.media.handlers.dcenter.bean;

public class Body {
    private String type;
    private String deviceId;
    private Boolean open;
    private Boolean relieve;
    private Object conf_id;
    private String nickname;
    private String srcLanCode;
    private String srcText;
    private String role;
    private String peerId;
    private String producerId;
    private String consumerId;
    private String layout;
    private String target;
    private String message;
    private Boolean broadcast;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public Boolean getOpen() { return open; }
    public void setOpen(Boolean open) { this.open = open; }
    public Boolean getRelieve() { return relieve; }
    public void setRelieve(Boolean relieve) { this.relieve = relieve; }
    public Object getConf_id() { return conf_id; }
    public void setConf_id(Object conf_id) { this.conf_id = conf_id; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getSrcLanCode() { return srcLanCode; }
    public void setSrcLanCode(String srcLanCode) { this.srcLanCode = srcLanCode; }
    public String getSrcText() { return srcText; }
    public void setSrcText(String srcText) { this.srcText = srcText; }
    public String getRole() { return role; }
    public void setRole(String role) { this.role = role; }
    public String getPeerId() { return peerId; }
    public void setPeerId(String peerId) { this.peerId = peerId; }
    public String getProducerId() { return producerId; }
    public void setProducerId(String producerId) { this.producerId = producerId; }
    public String getConsumerId() { return consumerId; }
    public void setConsumerId(String consumerId) { this.consumerId = consumerId; }
    public String getLayout() { return layout; }
    public void setLayout(String layout) { this.layout = layout; }
    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public Boolean getBroadcast() { return broadcast; }
    public void setBroadcast(Boolean broadcast) { this.broadcast = broadcast; }
}
