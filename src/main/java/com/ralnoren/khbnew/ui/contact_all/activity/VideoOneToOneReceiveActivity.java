/*
 * Shows an incoming video call and answers it over Tencent IM. onCreate reads the caller's id,
 * meeting id and name from the intent, shows the name and a two-character badge, and wires accept
 * and decline. Both replies reach the caller through sendMessage as a one-to-one custom message.
 * The screen is registered on EventBus from onCreate to onDestroy, so a cancel event that arrives
 * while it is open closes it.
 */
package com.ralnoren.khbnew.ui.contact_all.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.khbuse.CancleMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Incoming one-to-one video call (extras sender, confId, nickname). Accept tells the caller and enters the caller's
 * meeting confId (KhbManager closes this screen once the room opens); decline sends mainCancel; a mainCancel from the
 * caller closes it.
 */
public class VideoOneToOneReceiveActivity extends BaseActivity {

    /**
     * The caller's IM id; every reply in sendMessage goes to this conversation.
     */
    private String sender;
    /**
     * The meeting that accept enters.
     */
    private String confId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_one_to_one_receive);
        EventBus.getDefault().register(this);
        sender = getIntent().getStringExtra("sender");
        confId = getIntent().getStringExtra("confId");
        String nickname = getIntent().getStringExtra("nickname");
        // Without a nickname extra, the caller's id is shown instead.
        if (nickname == null) {
            nickname = sender;
        }
        ((TextView) findViewById(R.id.tv_header)).setText(nickname);
        ((TextView) findViewById(R.id.tv_head)).setText(nickname.length() >= 2 ? nickname.substring(nickname.length() - 2) : nickname);
        findViewById(R.id.tv_accept).setOnClickListener(v -> {
            // The reply goes out before the meeting starts; sending is asynchronous, so startConf
            // does not wait for it.
            sendMessage("{\"type\":\"mainIn\"}", "接听");
            // Joins with the signed-in user's own nickname and uid from SpUtils.
            KhbManager.startConf(this, SpUtils.getUserInfo(mContext).getNickname(), SpUtils.getUserInfo(mContext).getUid(), confId);
        });
        findViewById(R.id.tv_refuse).setOnClickListener(v -> {
            // finish follows right after the decline is queued; the send result is only logged.
            sendMessage("{\"type\":\"mainCancel\"}", "取消呼叫");
            finish();
        });
    }

    /**
     * Wraps the JSON text as the bytes of one custom element and sends it in the C2C conversation
     * with sender. The message carries the given offline-push description and Android notify mode
     * Custom.
     */
    private void sendMessage(String data, String descr) {
        TIMMessage timMessage = new TIMMessage();
        TIMCustomElem timCustomElem = new TIMCustomElem();
        timCustomElem.setData(data.getBytes());
        timMessage.addElement(timCustomElem);
        TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
        settings.setDescr(descr);
        TIMMessageOfflinePushSettings.AndroidSettings androidSettings = new TIMMessageOfflinePushSettings.AndroidSettings();
        androidSettings.setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Custom);
        settings.setAndroidSettings(androidSettings);
        timMessage.setOfflinePushSettings(settings);
        // Success and failure are only logged; a failed send is not retried or shown to the user.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, sender).sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Log.i("IM_", "发送失败");
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                Log.i("IM_", "发送成功");
            }
        });
    }

    /**
     * Any CancleMessageEvent closes the screen, with no check of which caller sent it; runs on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancleMessage(CancleMessageEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
