package com.ralnoren.khbnew.base;

import android.app.Application;

public class KHBApplication extends Application {
    public static boolean ISZHIFA = false;
    public static boolean ISWEIHAI = false;

    private static KHBApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static KHBApplication getApp() {
        return app;
    }

}
