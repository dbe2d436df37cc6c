package com.tencent.tauth;

/** Stand-in for the QQ open SDK's answer listener (sign-in service, not served). */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
