package com.tencent.connect.common;

/** Stand-in for the QQ open SDK's request codes (sign-in service, not served): the codes its screens answer with. */
public class Constants {
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_API = 10100;
}
