// Stand-in for the media SDK (com.fenronix.media, not served): sender, receiver and body of a room message.
package com.fenronix.media.handlers.dcenter.bean;

public class MsgData {
    private Body body;
    private String to;
    private String from;

    public Body getBody() { return body; }
    public void setBody(Body body) { this.body = body; }
    public String getTo() { return to; }
    public void setTo(String to) { this.to = to; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
}
