/* Stand-in for the Tencent IM SDK's TIMFriendshipManager: keeps the logged-in user's profile in the in-JVM hub. */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
    private final Map<String, Map<String, Object>> profiles = new ConcurrentHashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void modifySelfProfile(final HashMap<String, Object> profileMap, final TIMCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String user = TIMManager.getInstance().getLoginUser();
            if (user == null) {
                callBack.onError(6014, "not logged in");
                return;
            }
            // Only merges into this in-memory map; the real SDK saves the profile on the IM
            // server.
            profiles.computeIfAbsent(user, k -> new ConcurrentHashMap<>()).putAll(profileMap);
            callBack.onSuccess();
        });
    }
}
