/*
 * Runs the caller's side of an outgoing video call through the Tencent IM SDK, timing each stage
 * on one main-thread Handler. After checking the app token and IM login, it sends a readyState
 * message and starts a 20 s timeout. When a ReplyStateMessageEvent arrives, that timeout is
 * replaced by a 2 min one and the presenter looks up a customer. onFindCustomers then sends
 * mainCall to that customer, and an InMessageEvent starts the conference. The cancel button, a
 * CancleMessageEvent or either timeout ends the screen. The timeout tasks cancel each other, and
 * onDestroy clears anything still pending.
 */
package com.ralnoren.khbnew.ui.shuiwuju;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.bean.FindCustomersBean;
import com.ralnoren.khbnew.presenter.CommonPresenter;
import com.ralnoren.khbnew.ui.contact_all.activity.VideoOneToOneReceiveActivity;
import com.ralnoren.khbnew.ui.login.LoginActivity;
import com.ralnoren.khbnew.ui.login.LoginNewActivity;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.PictrueUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.StatusBarUtil;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.common.FindCustomersView;
import com.ralnoren.khbnew.view.common.SaveCallView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.khbuse.CancleMessageEvent;
import com.tencent.qcloud.tim.uikit.khbuse.InMessageEvent;
import com.tencent.qcloud.tim.uikit.khbuse.NewMessageEvent;
import com.tencent.qcloud.tim.uikit.khbuse.ReplyStateMessageEvent;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;

import java.util.HashMap;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoadingActivity extends BaseActivity implements FindCustomersView, SaveCallView {

    @BindView(R.id.ll_cancle_call)
    LinearLayout llCancleCall;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Both presenters take this activity as their view, so results come back through
     * onFindCustomers, onFindCustomersError, onSaveCall and onError.
     */
    private CommonPresenter findCustomersPresenter;
    private CommonPresenter saveCallPresenter;
    /** Both timeouts run on the main thread, where their tasks may touch the views. */
    private final Handler mTimerHandler = new Handler(Looper.getMainLooper());
    /**
     * Not scheduled when it is created; it is posted only by replyStateMessage, with a 120000 ms
     * delay.
     */
    private TimerTask mCallTimerTask;
    /**
     * Posted with a 20000 ms delay as soon as the readyState message goes out.
     */
    private TimerTask mReadyTimerTask;
    /**
     * Null until onFindCustomers runs; sendMessage and inMessage read its IM account and meeting
     * id.
     */
    FindCustomersBean.DataBean findCustomersBeanData;
    /**
     * From the "tag" intent extra; when it equals "shuiwuju" only this screen closes, otherwise
     * AppManager closes every activity.
     */
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the token check, so onDestroy's unregister also matches the
        // early-return path.
        EventBus.getDefault().register(this);
        if(APPUtil.isTabletDevice(mContext)){
            setContentView(R.layout.activity_loading_pad);
        }else {
            setContentView(R.layout.activity_loading);
        }
        ButterKnife.bind(this);
        tag = getIntent().getStringExtra("tag");
        if (!APPUtil.isTabletDevice(mContext)) {
            StatusBarUtil.setTranslucentDiff(this);
        }
        // With no stored token the user is sent to a login screen instead, chosen by the cloud
        // version setting, and this screen closes without starting a call.
        if (TextUtils.isEmpty(SpUtils.getToken(this))) {
            if("public".equals(SpUtils.getcloudversion(this))){
                startActivity(new Intent(this, LoginNewActivity.class));
            }else {
                startActivity(new Intent(this, LoginActivity.class));
            }
            finish();
            return;
        }
        findCustomersPresenter = new CommonPresenter(mContext, this);
        saveCallPresenter = new CommonPresenter(mContext, this);
        // Without an IM login, goLoginIm logs in first and then calls goCall itself, so the call
        // flow never starts before the IM login succeeds.
        if (TIMManager.getInstance().getLoginUser() == null) {
            goLoginIm(SpUtils.getUserInfo(mContext));
        } else {
            goCall();
        }
    }

    private void goCall() {
        // Runs before mCallTimerTask is assigned; the ready task reads that field only when it
        // fires, and by then it is set.
        sendMessageToMy();
        mCallTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Each timeout removes the other, so a single failure path runs: busy tip, hidden
                // cancel button, error log, then close after 3 s.
                mTimerHandler.removeCallbacks(mReadyTimerTask);
                tvTip.setText("您好，远程协助正忙，请稍后再拨");
                llCancleCall.setVisibility(View.GONE);
                saveCallPresenter.errorCallLog(SpUtils.getToken(mContext), SpUtils.getToken(mContext));
                finishThisActivity();
            }
        };
    }

    private void sendMessageToMy() {
        mReadyTimerTask = new TimerTask() {
            @Override
            public void run() {
                mTimerHandler.removeCallbacks(mCallTimerTask);
                tvTip.setText("您好，远程协助正忙，请稍后再拨");
                llCancleCall.setVisibility(View.GONE);
                saveCallPresenter.errorCallLog(SpUtils.getToken(mContext), SpUtils.getToken(mContext));
                finishThisActivity();
            }
        };
        // If no ReplyStateMessageEvent, cancel tap or call timeout removes this task within 20000
        // ms, the busy path runs.
        mTimerHandler.postDelayed(mReadyTimerTask, 20000);
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // The body is a small JSON object whose type field the receiving side reads; only
        // readyState is sent here.
        elem.setData("{\"type\":\"readyState\"}".getBytes());
        //将elem添加到消息
        msg.addElement(elem);
        //获取推送策略对象，初始化一个策略对象
        TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
        settings.setDescr("是否在线？");
        //构造 AndroidSettings 对象
        TIMMessageOfflinePushSettings.AndroidSettings androidSettings =
                new TIMMessageOfflinePushSettings.AndroidSettings();
        //设置推送方式 Custom ：自定义推送方式，支持消息透传
        androidSettings.setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Custom);
        //为策略对象设置该 AndroidSettings
        settings.setAndroidSettings(androidSettings);
        //为消息设置策略对象
        msg.setOfflinePushSettings(settings);
        // Sent to the C2C conversation named by the signed-in user's own username, not to a
        // customer; failure is only logged, so the 20 s timeout is what ends a call that gets no
        // reply.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, SpUtils.getUserInfo(mContext).getUsername()).sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                Log.i("IM_", "发送失败");
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                Log.i("IM_", "发送成功");
            }
        });
    }

    /**
     * On failure it logs in again after 3000 ms (3 s), for as long as this screen is open.
     */
    private void goLoginIm(final UserInfoBean userInfoBean) {
        TUIKit.login(userInfoBean.getUsername(), userInfoBean.getUserSig(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i("IM_success", "登录成功");
                //初始化监听
                C2CChatManagerKit.getInstance();
                HashMap<String, Object> profileMap = new HashMap<>();
                profileMap.put("Tag_Profile_IM_Nick", userInfoBean.getNickname());
                profileMap.put("Tag_Profile_IM_Image", PictrueUtils.getImageUrl(userInfoBean.getAvatar()));
                TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e("IM_success", "modifySelfProfile failed: " + code + " desc" + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.e("IM_success", "modifySelfProfile success" + PictrueUtils.getImageUrl(userInfoBean.getAvatar()));
                    }
                });
                // Runs right after login without waiting for the profile update, which finishes on
                // its own in the background.
                goCall();
            }

            @Override
            public void onError(String module, int code, String desc) {
                Log.i("IM_fail", desc + code);
                // 重新登录
                mTimerHandler.postDelayed(() -> goLoginIm(userInfoBean), 3000);
            }
        });
    }

    /**
     * 发送C2C自定义（信令）消息
     */
    final void sendMessage(byte[] bytes, final String desc, int type) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(bytes);
        //将elem添加到消息
        msg.addElement(elem);
        //获取推送策略对象，初始化一个策略对象
        TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
        settings.setDescr(desc);
        //构造 AndroidSettings 对象
        TIMMessageOfflinePushSettings.AndroidSettings androidSettings =
                new TIMMessageOfflinePushSettings.AndroidSettings();
        //设置推送方式 Custom ：自定义推送方式，支持消息透传
        androidSettings.setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Custom);
        //为策略对象设置该 AndroidSettings
        settings.setAndroidSettings(androidSettings);
        //为消息设置策略对象
        msg.setOfflinePushSettings(settings);
        // Needs findCustomersBeanData to be set; its two callers are onFindCustomers and the
        // cancel handler, which checks for null first.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, findCustomersBeanData.getIm_account()).sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                Log.i("IM_", "发送失败");
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                Log.i("IM_", "发送成功");
                // Maps the message type to a call-log status: type 1 logs 3 and closes the screen,
                // type 2 logs 2, type 3 logs 1. Nothing is logged if sending fails.
                switch (type) {
                    case 1:
                        saveCallPresenter.savecallLog(SpUtils.getToken(mContext), 3, findCustomersBeanData.getMeeting_id());
                        finishThisActivity();
                        break;
                    case 2:
                        saveCallPresenter.savecallLog(SpUtils.getToken(mContext), 2, findCustomersBeanData.getMeeting_id());
                        break;
                    case 3:
                        saveCallPresenter.savecallLog(SpUtils.getToken(mContext), 1, findCustomersBeanData.getMeeting_id());
                        break;
                }
            }
        });
    }

    @OnClick(R.id.ll_cancle_call)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_cancle_call:
                // Both timeouts are removed first, so no busy path can fire while the screen is
                // closing.
                mTimerHandler.removeCallbacks(mReadyTimerTask);
                mTimerHandler.removeCallbacks(mCallTimerTask);
                if (findCustomersBeanData != null) {
                    // mainCancel goes out only when a customer was found, because before that
                    // there is no IM account to address.
                    sendMessage("{\"type\":\"mainCancel\"}".getBytes(), "取消呼叫", 2);
                }
                if (tag != null && "shuiwuju".equals(tag)) {
                    finish();
                } else {
                    AppManager.getAppManager().finishAllActivity();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFindCustomers(FindCustomersBean findCustomersBean) {
        findCustomersBeanData = findCustomersBean.getData();
        // JSON is built by string concatenation. JSONObject.quote escapes the nickname and adds
        // its quotes; the meeting id goes in unescaped. Meeting id 42 and nickname Ann give
        // {"type":"mainCall","confId":"42","nickname":"Ann"}.
        sendMessage(("{\"type\":\"mainCall\",\"confId\":\"" + findCustomersBeanData.getMeeting_id() + "\"," +
                "\"nickname\":" + JSONObject.quote(SpUtils.getUserInfo(mContext).getNickname()) + "}").getBytes(), "视频通话", 3);
    }

    @Override
    public void onSaveCall(BaseBean baseBean) {
    }

    @Override
    public void onFindCustomersError(String errorMsg) {
        // Only the call timeout can still be pending here, because replyStateMessage removed the
        // ready timeout before it started the lookup.
        mTimerHandler.removeCallbacks(mCallTimerTask);
        tvTip.setText(errorMsg);
        llCancleCall.setVisibility(View.GONE);
        finishThisActivity();
    }

    final void finishThisActivity() {
        // The 3000 ms delay leaves the tip text on screen for 3 s before the screen or the whole
        // app closes.
        mTimerHandler.postDelayed(new Runnable() {
            public void run() {
                if (tag != null && "shuiwuju".equals(tag)) {
                    finish();
                } else {
                    AppManager.getAppManager().finishAllActivity();
                }
            }

        }, 3000);
    }

    @Override
    public void onError(String error) {
        // Errors from either presenter are only shown as a toast; no timer is changed, so a
        // pending timeout still runs.
        ToastUtils.showErrorStatus(mContext, error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMessage(NewMessageEvent newMessageEvent) {
        Log.i("IM_", "call");
        // An incoming call opens the receive screen only while the app is in the foreground and
        // the screen is unlocked; otherwise the event is just logged.
        if (APPUtil.isApplicationBackground(mContext) || APPUtil.isLockScreen()) {
            Log.i("IM_", "call");
        } else {
            TUIKit.setIsPresence(true);
            Intent intent = new Intent(mContext, VideoOneToOneReceiveActivity.class);
            intent.putExtra("sender", newMessageEvent.getSender());
            intent.putExtra("confId", newMessageEvent.getData().getConfId());
            intent.putExtra("nickname", newMessageEvent.getData().getNickname());
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancleMessage(CancleMessageEvent cancleMessageEvent) {
        // Removes only the call timeout, which is the one that is pending once the ready stage has
        // passed.
        mTimerHandler.removeCallbacks(mCallTimerTask);
        llCancleCall.setVisibility(View.GONE);
        tvTip.setText("您好，远程协助正忙，请稍后再拨");
        finishThisActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyStateMessage(ReplyStateMessageEvent replyStateMessageEvent) {
        // The reply ends the 20 s ready stage; the 120000 ms (2 min) call timeout is restarted
        // from this moment, so a repeated reply resets it.
        mTimerHandler.removeCallbacks(mReadyTimerTask);
        mTimerHandler.removeCallbacks(mCallTimerTask);
        mTimerHandler.postDelayed(mCallTimerTask, 120000);
        findCustomersPresenter.findCustomers(SpUtils.getToken(mContext));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void inMessage(InMessageEvent inMessageEvent) {
        mTimerHandler.removeCallbacks(mCallTimerTask);
        // Reads the meeting id from findCustomersBeanData, so this event depends on
        // onFindCustomers having run first.
        KhbManager.startConf(this, SpUtils.getUserInfo(this).getNickname(),SpUtils.getUserInfo(mContext).getUid(), findCustomersBeanData.getMeeting_id(), false, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable on this handler: both timeouts, queued IM
        // login retries and any delayed close.
        mTimerHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
