// Stand-in for the media SDK (com.fenronix.media, not served): an error the room server answers with.
package com.fenronix.media.handlers.dcenter.bean;

public class CLCloseEventData {
    private final String action;
    private final String msg;
    private final int code;

    public CLCloseEventData(String action, String msg, int code) {
        this.action = action;
        this.msg = msg;
        this.code = code;
    }

    public String getAction() { return action; }
    public String getMsg() { return msg; }
    public int getCode() { return code; }
}
