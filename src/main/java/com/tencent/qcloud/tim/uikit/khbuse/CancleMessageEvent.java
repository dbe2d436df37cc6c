package com.tencent.qcloud.tim.uikit.khbuse;

/** The other side cancelled or declined the call (mainCancel). */
public class CancleMessageEvent {
}
