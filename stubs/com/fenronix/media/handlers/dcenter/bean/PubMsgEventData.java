// Stand-in for the media SDK (com.fenronix.media, not served): a room message (host commands, mute, end ...).
package com.fenronix.media.handlers.dcenter.bean;

public class PubMsgEventData {
    private String type;
    private MsgData data;

    public PubMsgEventData(String type, MsgData data) {
        this.type = type;
        this.data = data;
    }

    public String getType() { return type; }
    public MsgData getData() { return data; }
}
