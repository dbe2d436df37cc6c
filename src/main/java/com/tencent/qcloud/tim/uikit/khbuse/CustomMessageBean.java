package com.tencent.qcloud.tim.uikit.khbuse;

/**
 * A custom C2C (signalling) message: {"type":"readyState"}, {"type":"mainCall","confId":…,"nickname":…},
 * {"type":"mainCancel"}, and the callee's acceptance {"type":"mainIn"}.
 */
public class CustomMessageBean {
    public static final String READY_STATE = "readyState";
    public static final String MAIN_CALL = "mainCall";
    public static final String MAIN_CANCEL = "mainCancel";
    public static final String MAIN_IN = "mainIn";

    private String type;
    private String confId;
    private String nickname;

    public String getType() { return type; }
    public String getConfId() { return confId; }
    public String getNickname() { return nickname; }
}
