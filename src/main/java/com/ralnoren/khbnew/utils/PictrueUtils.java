package com.ralnoren.khbnew.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.ralnoren.khbnew.R;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

/** Avatar helpers: the full address of an avatar path, and the round badge behind a name's initials. */
public class PictrueUtils {

    public static String getImageUrl(String avatar) {
        if (avatar == null || avatar.isEmpty() || avatar.startsWith("http")) {
            return avatar;
        }
        return CommonDataUrl.getMainUrl() + (avatar.startsWith("/") ? "" : "/") + avatar;
    }

    public static Drawable getBgDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(context.getResources().getColor(R.color.mainColor));
        return drawable;
    }
}
