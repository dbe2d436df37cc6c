/*
 * Records the rooms the user has entered in SharedPreferences as one JSON list. save puts this
 * entry first, drops any older entry with the same room and user, and writes the list back.
 * findAll reads the list and gives an empty one when nothing is stored.
 */
package com.ralnoren.khbnew.ui.home_all.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnoren.khbnew.base.KHBApplication;

import java.util.ArrayList;
import java.util.List;

/** A room the user entered, kept on the device (newest first, one entry per room and user). */
public class ConfIdBean {
    private static final String PREFS = "conf_ids";
    private String confId;
    private String confName;
    private String userId;

    public String getConfId() { return confId; }
    public void setConfId(String confId) { this.confId = confId; }
    public String getConfName() { return confName; }
    public void setConfName(String confName) { this.confName = confName; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }

    private static List<ConfIdBean> findAll() {
        String json = prefs().getString(PREFS, "[]");
        return new Gson().fromJson(json, new TypeToken<List<ConfIdBean>>() { }.getType());
    }

    public boolean save() {
        List<ConfIdBean> all = new ArrayList<>();
        all.add(this);
        for (ConfIdBean bean : findAll()) {
            // Entries match on room id and user id, and String.valueOf makes two null user ids
            // equal. Example: with [B/u1, A/u1] stored, saving A/u1 gives [A/u1, B/u1].
            if (!(bean.confId.equals(confId) && String.valueOf(bean.userId).equals(String.valueOf(userId)))) {
                all.add(bean);
            }
        }
        // commit writes synchronously and returns whether the write succeeded.
        return prefs().edit().putString(PREFS, new Gson().toJson(all)).commit();
    }

    private static SharedPreferences prefs() {
        return KHBApplication.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
