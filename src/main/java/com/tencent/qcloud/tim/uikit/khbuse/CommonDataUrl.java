package com.tencent.qcloud.tim.uikit.khbuse;

/**
 * The product variant flags and the server setting. The main URL is the backend's address: its default points at this
 * machine, the Rooms service settings change it and the application restores the saved one at start.
 */
public class CommonDataUrl {
    public static boolean ISPAD = false;
    public static boolean ISSHUIWUJU = false;
    public static boolean ISCHENGXUN = false;

    public static final String DEFAULT_MAIN_URL = "http://localhost:8080";
    private static String mainUrl = DEFAULT_MAIN_URL;

    public static String getMainUrl() {
        return mainUrl;
    }

    public static void setMainUrl(String url) {
        mainUrl = url;
    }
}
