package com.tencent.qcloud.tim.uikit.khbuse;

/** A call arrived (mainCall): who calls, into which meeting, under which name. */
public class NewMessageEvent {
    private final String sender;
    private final CustomMessageBean data;

    public NewMessageEvent(String sender, CustomMessageBean data) {
        this.sender = sender;
        this.data = data;
    }

    public String getSender() { return sender; }
    public CustomMessageBean getData() { return data; }
}
