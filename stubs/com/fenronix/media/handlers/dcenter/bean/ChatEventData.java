// Stand-in for the media SDK (com.fenronix.media, not served): a chat message of the room.
package com.fenronix.media.handlers.dcenter.bean;

public class ChatEventData {
    private final String from;
    private final String nickname;
    private final String text;

    public ChatEventData(String from, String nickname, String text) {
        this.from = from;
        this.nickname = nickname;
        this.text = text;
    }

    public String getFrom() { return from; }
    public String getNickname() { return nickname; }
    public String getText() { return text; }
}
