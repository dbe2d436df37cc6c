package com.ralnoren.khbnew.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralnoren.khbnew.bean.CloudVersionBean;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

import java.util.Map;

/** The app's saved settings and the logged-in user's data, in one SharedPreferences file. */
public class SpUtils {
    private static final String NAME = "khb_config";
    public static final String LOCAL_LANGUAGE = "local_language";
    private static final String TOKEN = "token";
    private static final String MAIN_URL = "main_url";
    private static final String HTTP = "http";
    private static final String SERVER_URL = "server_url";
    private static final String SERVER_PORT = "server_port";
    private static final String CLOUD_VERSION = "cloud_version";
    private static final String WEB_FILE_URL = "web_file_url";
    private static final String PEI_DUI_MA = "pei_dui_ma";
    private static final String ACCOUNT_NUMBER = "account_number";
    private static final String BIAN_MA = "bian_ma";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        return sp(context).getString(key, "");
    }

    private static void put(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void saveLocalLanguage(Context context, String language) {
        put(context, LOCAL_LANGUAGE, language);
    }

    /** Saves the logged-in user's fields (the login answers' keys: uid, nickname, selfConf, token, ...). */
    public static void saveUserInfo(Context context, Map<String, String> info) {
        SharedPreferences.Editor editor = sp(context).edit();
        for (Map.Entry<String, String> e : info.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        editor.apply();
    }

    public static void saveUserInfo(Context context, String key, String value) {
        put(context, key, value);
    }

    public static void saveUserInfo(Context context, String key, Integer value) {
        put(context, key, value == null ? null : String.valueOf(value));
    }

    /** The saved login token; "" when nobody is logged in. */
    public static String getToken(Context context) {
        return get(context, TOKEN);
    }

    /** The logged-in user as saved by the login screens; never null (all fields "" for a guest). */
    public static UserInfoBean getUserInfo(Context context) {
        UserInfoBean bean = new UserInfoBean();
        bean.setUid(get(context, "uid"));
        bean.setMobile(get(context, "mobile"));
        bean.setNickname(get(context, "nickname"));
        bean.setUsername(get(context, "username"));
        bean.setEmail(get(context, "email"));
        bean.setAvatar(get(context, "avatar"));
        bean.setSelf_conf(get(context, "selfConf"));
        bean.setConf_name(get(context, "confName"));
        bean.setPosition(get(context, "position"));
        bean.setCompany_serial(get(context, "company_serial"));
        bean.setUserSig(get(context, "userSig"));
        return bean;
    }

    /** The server address the service settings switched to ("" when never changed). */
    public static void saveMainUrl(Context context, String url) {
        put(context, MAIN_URL, url);
    }

    public static String getMainUrl(Context context) {
        return get(context, MAIN_URL);
    }

    /** The scheme prefix picked in the service settings ("http://" or "https://"). */
    public static void saveHttp(Context context, String http) {
        put(context, HTTP, http);
    }

    public static String getHttp(Context context) {
        return sp(context).getString(HTTP, "http://");
    }

    public static void saveServerPort(Context context, String url, String port) {
        sp(context).edit().putString(SERVER_URL, url).putString(SERVER_PORT, port).apply();
    }

    /** The address and port typed in the service settings; null until they are saved. */
    public static ServerPortBean getServerPort(Context context) {
        SharedPreferences sp = sp(context);
        if (!sp.contains(SERVER_URL)) return null;
        return new ServerPortBean(sp.getString(SERVER_URL, ""), sp.getString(SERVER_PORT, ""));
    }

    public static void savecloudversion(Context context, String version) {
        put(context, CLOUD_VERSION, version);
    }

    /** The backend's edition ("public" for the public cloud), as the service settings fetched it. */
    public static String getcloudversion(Context context) {
        return get(context, CLOUD_VERSION);
    }

    public static void savewebFileUrl(Context context, String url) {
        put(context, WEB_FILE_URL, url);
    }

    /** Saves the cloud's on/off switches under their flat names (nested groups as "invitation_wechat", ...). */
    public static void saveSwitches(Context context, Map<String, Boolean> switches) {
        putBooleans(context, switches);
    }

    public static void saveConfModeSwitches(Context context, Map<String, Boolean> modes) {
        putBooleans(context, modes);
    }

    /** Saves the cloud's text settings (username_prompt, privacy_path, ...). */
    public static void saveUserNameType(Context context, Map<String, String> values) {
        saveUserInfo(context, values);
    }

    /** The cloud's switches as saved by saveSwitches/saveUserNameType; never null (a switch never saved is off). */
    public static CloudVersionBean.DataBean.SwitchesBean getSwitches(Context context) {
        return new Gson().fromJson(savedSettings(context), CloudVersionBean.DataBean.SwitchesBean.class);
    }

    /** The meeting modes the cloud allows, as saved by saveConfModeSwitches; never null (a mode never saved is off). */
    public static CloudVersionBean.DataBean.ConfModeSwitchesBean getConfModeSwitches(Context context) {
        return new Gson().fromJson(savedSettings(context), CloudVersionBean.DataBean.ConfModeSwitchesBean.class);
    }

    /** The saved settings as the cloud's JSON: flat keys, the "invitation_" and "addressbook_show" groups nested again. */
    private static JsonObject savedSettings(Context context) {
        JsonObject json = new JsonObject();
        JsonObject invitation = new JsonObject();
        JsonObject addressbook = new JsonObject();
        json.add("invitation", invitation);
        json.add("addressbook_show", addressbook);
        for (Map.Entry<String, ?> e : sp(context).getAll().entrySet()) {
            String key = e.getKey();
            if (e.getValue() instanceof Boolean) {
                boolean on = (Boolean) e.getValue();
                if (key.startsWith("invitation_")) invitation.addProperty(key.substring("invitation_".length()), on);
                else if (key.startsWith("addressbook_show")) addressbook.addProperty(key.substring("addressbook_show".length()), on);
                else json.addProperty(key, on);
            } else if (e.getValue() instanceof String && !json.has(key)) {
                json.addProperty(key, (String) e.getValue());
            }
        }
        return json;
    }

    private static void putBooleans(Context context, Map<String, Boolean> values) {
        SharedPreferences.Editor editor = sp(context).edit();
        for (Map.Entry<String, Boolean> e : values.entrySet()) {
            editor.putBoolean(e.getKey(), Boolean.TRUE.equals(e.getValue()));
        }
        editor.apply();
    }

    /** The tablet's pairing code for the remote controller ("" until the first start made one). */
    public static String getPeiDuiMa(Context context) {
        return get(context, PEI_DUI_MA);
    }

    public static void savePeiDuiMa(Context context, String code) {
        put(context, PEI_DUI_MA, code);
    }

    /** The account last logged in on the tablet. */
    public static String getAccountNumber(Context context) {
        return get(context, ACCOUNT_NUMBER);
    }

    public static void saveAccountNumber(Context context, String account) {
        put(context, ACCOUNT_NUMBER, account);
    }

    /** The video encoding setting handed to the meeting engine (hardware encoding on/off). */
    public static boolean getBianMaSetting(Context context) {
        return sp(context).getBoolean(BIAN_MA, false);
    }

    /** The server address and port of the service settings. */
    public static class ServerPortBean {
        private final String serverUrl;
        private final String port;

        public ServerPortBean(String serverUrl, String port) {
            this.serverUrl = serverUrl;
            this.port = port;
        }

        public String getServerUrl() { return serverUrl; }
        public String getPort() { return port; }
    }
}
