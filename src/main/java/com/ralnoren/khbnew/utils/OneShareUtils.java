/*
 * Builds one invitation text from a meeting's fields with the share_invitation format string and a
 * join link made from the meeting number. Each channel method formats that text and hands it to
 * the WeChat SDK or to CommonUtils.
 */
package com.ralnoren.khbnew.utils;

import android.content.Context;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfListBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

/** Shares a meeting invitation (name, number, start, password and join link) by WeChat, e-mail, SMS or the clipboard. */
public class OneShareUtils {

    public static void shareByWeChat(Context context, ConfDetailBean.ConfdetailBean bean) {
        // Shares the join link as a WeChat web page, with the meeting name as title and the full
        // invitation as description.
        shareByWeChat(context, joinUrl(bean.getCid()), bean.getName(), invitation(context, bean));
    }

    public static void shareByWeChat(Context context, String url, String title, String desc) {
        // The SDK object is created and the app id registered on every call, before the install
        // check; without WeChat a toast is shown and nothing is sent.
        String appId = context.getString(R.string.wechat_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort(context, context.getString(R.string.wechat_not_installed));
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // WXSceneSession sends the page to a chat rather than to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public static void shareByEmail(Context context, ConfDetailBean.ConfdetailBean bean) {
        CommonUtils.sendEmail(context, context.getString(R.string.application_name), invitation(context, bean));
    }

    public static void shareBySMS(Context context, ConfDetailBean.ConfdetailBean bean) {
        CommonUtils.sendSms(context, "", invitation(context, bean));
    }

    public static void shareByClipboard(Context context, ConfDetailBean.ConfdetailBean bean) {
        CommonUtils.copyToClipboard(context, invitation(context, bean));
    }

    public static void shareByClipboard(Context context, ConfListBean.ConfidBean bean) {
        // The list variant fills the same five-slot format but passes an empty string in the
        // password slot.
        CommonUtils.copyToClipboard(context, context.getString(R.string.share_invitation, bean.getName(), bean.getCid(),
                bean.getStartTime(), "", joinUrl(bean.getCid())));
    }

    private static String invitation(Context context, ConfDetailBean.ConfdetailBean bean) {
        // A null password becomes "" so the text never shows "null".
        return context.getString(R.string.share_invitation, bean.getName(), bean.getCid(), bean.getStartTime(),
                bean.getNormalPassword() == null ? "" : bean.getNormalPassword(), joinUrl(bean.getCid()));
    }

    private static String joinUrl(String cid) {
        // The link is the current main server URL plus the joinmeeting path, with the meeting
        // number as the m query value.
        return CommonDataUrl.getMainUrl() + "/admin/conference/joinmeeting?m=" + cid;
    }
}
