/*
 * Decodes the bytes of each custom element in a received batch as JSON into CustomMessageBean,
 * then posts one event per recognised type on EventBus's default bus. Only the call event carries
 * the sender and the bean. Malformed JSON, typeless JSON and unknown types post nothing.
 */
package com.tencent.qcloud.tim.uikit.khbuse;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/** Turns each received custom C2C message into its EventBus event (set up by C2CChatManagerKit.getInstance()). */
public class CustomMessageListener implements TIMMessageListener {
    private final Gson gson = new Gson();

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                if (elem instanceof TIMCustomElem) {
                    // The bytes decode with the platform default charset. A message with several
                    // custom elements posts one event per element.
                    onCustomMessage(msg.getSender(), new String(((TIMCustomElem) elem).getData()));
                }
            }
        }
        // Returning false lets listeners registered after this one still receive the batch.
        return false;
    }

    private void onCustomMessage(String sender, String json) {
        CustomMessageBean data;
        try {
            data = gson.fromJson(json, CustomMessageBean.class);
        } catch (JsonSyntaxException e) {
            return;
        }
        // Gson returns null for empty input, and a switch on a null String would throw, so both
        // checks are needed.
        if (data == null || data.getType() == null) {
            return;
        }
        switch (data.getType()) {
            case CustomMessageBean.READY_STATE:
                EventBus.getDefault().post(new ReplyStateMessageEvent());
                break;
            case CustomMessageBean.MAIN_CALL:
                EventBus.getDefault().post(new NewMessageEvent(sender, data));
                break;
            case CustomMessageBean.MAIN_CANCEL:
                EventBus.getDefault().post(new CancleMessageEvent());
                break;
            case CustomMessageBean.MAIN_IN:
                EventBus.getDefault().post(new InMessageEvent());
                break;
        }
    }
}
