/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk, not served here): TIMManager, an in-JVM message hub.
 * Each TIMManager is one device: getInstance() is this app's, a test plays another user's device with `new TIMManager()`.
 * A device logs a user in with the userSig the backend gave it; C2C messages go to the message listeners of the device
 * where the receiver is logged in (a message to oneself comes back to oneself). A user logged in on a second device is
 * logged out on the first. Answers arrive on the main thread.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final Map<String, TIMManager> ONLINE = new ConcurrentHashMap<>();
    private static TIMManager instance;
    /** The IM service's after-send callback to the app's own server (receiver, message), set by that server. */
    public static volatile BiConsumer<String, TIMMessage> afterSend;

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile String loginUser;

    public static synchronized TIMManager getInstance() {
        if (instance == null) {
            instance = new TIMManager();
        }
        return instance;
    }

    public void login(final String identifier, final String userSig, final TIMCallBack callBack) {
        handler.post(() -> {
            if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
                callBack.onError(70013, "userSig or identifier is empty");
                return;
            }
            if (loginUser != null) {
                ONLINE.remove(loginUser, this);
            }
            loginUser = identifier;
            TIMManager other = ONLINE.put(identifier, this);
            if (other != null && other != this) {
                other.loginUser = null; // logged in elsewhere: the other device goes offline
            }
            callBack.onSuccess();
        });
    }

    public void logout(final TIMCallBack callBack) {
        handler.post(() -> {
            if (loginUser != null) {
                ONLINE.remove(loginUser, this);
            }
            loginUser = null;
            callBack.onSuccess();
        });
    }

    /** The logged-in user's identifier, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(this, type, peer);
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    void send(final TIMMessage msg, final String peer, final TIMValueCallBack<TIMMessage> callBack) {
        handler.post(() -> {
            if (loginUser == null) {
                callBack.onError(6014, "not logged in");
                return;
            }
            msg.sender = loginUser;
            BiConsumer<String, TIMMessage> callback = afterSend;
            if (callback != null) {
                callback.accept(peer, msg);
            }
            TIMManager receiver = ONLINE.get(peer);
            if (receiver != null) {
                receiver.handler.post(() -> {
                    for (TIMMessageListener listener : receiver.listeners) {
                        listener.onNewMessages(Collections.singletonList(msg));
                    }
                });
            }
            callBack.onSuccess(msg);
        });
    }
}
