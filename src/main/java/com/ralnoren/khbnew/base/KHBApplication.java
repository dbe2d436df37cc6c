package com.ralnoren.khbnew.base;

import android.app.Application;

import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

public class KHBApplication extends Application {
    public static boolean ISZHIFA = false;
    public static boolean ISWEIHAI = false;

    private static KHBApplication app;
    /** No meeting loaded yet: empty details (no data), so an invitation says so. */
    private ConfDetailBean confDetailBean = new ConfDetailBean();

    /** Screen size: set when the app starts, written again by the tablet screens when they open. */
    public int width;
    public int height;
    /** Set when the remote controller logs the tablet in. */
    public boolean ISlogin;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        // The server address saved by the service settings outlives a restart.
        String mainUrl = SpUtils.getMainUrl(this);
        if (!TextUtils.isEmpty(mainUrl)) {
            CommonDataUrl.setMainUrl(mainUrl);
        }
    }

    public static KHBApplication getApp() {
        return app;
    }

    /** The meeting loaded last (ConfPresenter.info): the one the invitation broadcasts share. */
    public ConfDetailBean getConfDetailBean() {
        return confDetailBean;
    }

    public void setConfDetailBean(ConfDetailBean confDetailBean) {
        this.confDetailBean = confDetailBean;
    }
}
