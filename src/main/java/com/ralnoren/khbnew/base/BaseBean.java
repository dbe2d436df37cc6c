package com.ralnoren.khbnew.base;

/** The backend's answer envelope: success flag and message; beans with data extend it. */
public class BaseBean {
    private boolean success;
    private String msg;

    public boolean isSuccess() { return success; }
    public String getMsg() { return msg; }
}
