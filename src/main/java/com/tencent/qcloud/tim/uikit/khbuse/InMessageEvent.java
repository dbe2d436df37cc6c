package com.tencent.qcloud.tim.uikit.khbuse;

/** The callee accepted the call (mainIn). */
public class InMessageEvent {
}
