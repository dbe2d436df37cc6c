// Stand-in for the media SDK (com.fenronix.media, not served): a remote-controller command for the open room.
package com.fenronix.media.handlers.dcenter.bean;

public class OperaEventData {
    private String type;

    public OperaEventData(String type) { this.type = type; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
