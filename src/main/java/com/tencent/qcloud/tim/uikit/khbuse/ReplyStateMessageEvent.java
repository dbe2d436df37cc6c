package com.tencent.qcloud.tim.uikit.khbuse;

/** The readyState message sent to oneself came back: the IM connection works. */
public class ReplyStateMessageEvent {
}
