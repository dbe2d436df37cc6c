/* Stand-in for the Tencent IM SDK's TIMConversation: a chat with one peer, sending through the in-JVM hub (TIMManager). */
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMManager manager;
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMManager manager, TIMConversationType type, String peer) {
        this.manager = manager;
        this.type = type;
        this.peer = peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        manager.send(msg, peer, callBack);
    }
}
