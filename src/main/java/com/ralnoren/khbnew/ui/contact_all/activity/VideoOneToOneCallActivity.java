/*
 * Runs the caller's side of a one-to-one video call. On creation it sends the callee, taken from
 * the serialized userBean extra, a custom instant-message payload of type mainCall carrying the
 * caller's own conference id and nickname. It then shows the callee's avatar or a two-character
 * text badge and starts a once-per-second timer that shows a toast after about forty seconds.
 * While the screen waits, EventBus events decide the outcome: a cancel event hands off to
 * AppManager.finishActivity(), and an incoming event first starts the caller's conference. Tapping
 * cancel sends a mainCancel payload to the same user before finishing.
 */
package com.ralnoren.khbnew.ui.contact_all.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.GlideRoundTransform;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.PictrueUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.khbuse.CancleMessageEvent;
import com.tencent.qcloud.tim.uikit.khbuse.InMessageEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一对一视频通话;
 */
public class VideoOneToOneCallActivity extends BaseActivity {


    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_header)
    TextView tvHeader;
    /**
     * Started in onCreate and cancelled either by its own task at the fortieth tick or in
     * onDestroy.
     */
    private Timer timer;

    /**
     * Callee read from the intent; its username addresses both messages sent from this screen, so
     * the screen depends on the userBean extra being present.
     */
    private MemberListBean mUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_one_to_one_call);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; the two Subscribe methods below receive events
        // only while registered.
        EventBus.getDefault().register(mContext);

        mUserBean = (MemberListBean) getIntent().getSerializableExtra("userBean");

        TIMMessage timMessage = new TIMMessage();
        TIMCustomElem timCustomElem = new TIMCustomElem();
        // The confId sent is the caller's own self_conf, which is the same id inMessage later
        // passes to KhbManager.startConf.
        String data = "{\"type\":\"mainCall\",\"confId\":\"" + SpUtils.getUserInfo(mContext).getSelf_conf()
                + "\",\"nickname\":\"" + SpUtils.getUserInfo(mContext).getNickname() + "\"}";
        timCustomElem.setData(data.getBytes());
        timMessage.addElement(timCustomElem);

        // The offline push settings attach the description shown when the message is delivered as
        // an offline push, and set the Android notify mode to custom.
        TIMMessageOfflinePushSettings mOfflinePushSettings = new TIMMessageOfflinePushSettings();
        mOfflinePushSettings.setDescr("视频通话");
        TIMMessageOfflinePushSettings.AndroidSettings androidSettings = new TIMMessageOfflinePushSettings.AndroidSettings();
        androidSettings.setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Custom);
        mOfflinePushSettings.setAndroidSettings(androidSettings);
        timMessage.setOfflinePushSettings(mOfflinePushSettings);

        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, mUserBean.getUsername());
        // The send result is only logged; the screen keeps waiting whether or not the invitation
        // was delivered.
        conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Log.i("IM_", "发送失败");
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Log.i("IM_", "发送成功");
            }
        });

        // An empty avatar or the placeholder name default.png skips the network load and goes
        // straight to the text badge.
        if(!TextUtils.isEmpty(mUserBean.getAvatar()) && !"default.png".equals(mUserBean.getAvatar())){
            ivHeader.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .transform(new GlideRoundTransform());
            final String finalNickname = mUserBean.getNickname();
            Glide.with(mContext)
                    .load(PictrueUtils.getImageUrl(mUserBean.getAvatar()))
                    .apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(30)))
                    )
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ivHeader.setVisibility(View.GONE);
                            tvHead.setVisibility(View.VISIBLE);
                            // The badge shows the last two characters of the nickname. For
                            // example, a six-character nickname uses substring(4, 6), while a name
                            // shorter than two characters is shown whole.
                            if(finalNickname.length() >=2){
                                tvHead.setText(finalNickname.substring(finalNickname.length()-2, finalNickname.length()));
                            }else{
                                tvHead.setText(finalNickname);
                            }
                            tvHead.setTextColor(mContext.getResources().getColor(R.color.white));
                            tvHead.setBackground(PictrueUtils.getBgDrawable(mContext));
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the loaded image into ivHeader
                            // itself.
                            return false;
                        }
                    }).apply(options)
                    .into(ivHeader);
        }else{
            ivHeader.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            if(mUserBean.getNickname().length() >=2){
                tvHead.setText(mUserBean.getNickname().substring(mUserBean.getNickname().length()-2, mUserBean.getNickname().length()));
            }else{
                tvHead.setText(mUserBean.getNickname());
            }
            tvHead.setTextColor(mContext.getResources().getColor(R.color.white));
            tvHead.setBackground(PictrueUtils.getBgDrawable(mContext));
        }

        tvHeader.setText(mUserBean.getNickname());
        // The timer starts after one second and ticks every second, so the fortieth tick falls
        // about forty seconds after the screen opens. It then posts message 100 and cancels
        // itself, but it does not close the screen.
        timeCount = 0;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the timer's background thread, so the toast is requested through
                // timeHandler instead of being shown here.
                timeCount++;
                if(timeCount == 40){
                    timeHandler.sendEmptyMessage(100);
                    timer.cancel();
                }
            }
        }, 1000, 1000);
    }

    private int timeCount;
    @SuppressLint("HandlerLeak")
    private Handler timeHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                ToastUtils.showShort(mContext, getString(R.string.user_not_exit_please_call));
            }
        }
    };




    /**
     * The empty override means the back key does not close the screen; it ends through the cancel
     * button or the two events below.
     */
    @Override
    public void onBackPressed() {

    }



    @OnClick({R.id.iv_cancel, R.id.iv_change})
    public void onViewClicked(View view) {
        // Cancel sends a mainCancel payload to the same username as the invitation, with its own
        // offline description, then finishes without waiting for the send result.
        if (view.getId() == R.id.iv_cancel) {
            TIMMessage timMessage = new TIMMessage();
            TIMCustomElem timCustomElem = new TIMCustomElem();
            timCustomElem.setData("{\"type\":\"mainCancel\"}".getBytes());
            timMessage.addElement(timCustomElem);

            TIMMessageOfflinePushSettings mOfflinePushSettings = new TIMMessageOfflinePushSettings();
            mOfflinePushSettings.setDescr("取消呼叫");
            TIMMessageOfflinePushSettings.AndroidSettings androidSettings = new TIMMessageOfflinePushSettings.AndroidSettings();
            androidSettings.setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Custom);
            mOfflinePushSettings.setAndroidSettings(androidSettings);
            timMessage.setOfflinePushSettings(mOfflinePushSettings);
            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, mUserBean.getUsername());
            conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    Log.i("IM_", "发送失败");
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                    Log.i("IM_", "发送成功");
                }
            });
            AppManager.getAppManager().finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before the timer was assigned. Cancelling
        // here stops the ticks if the screen closes before the fortieth second.
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(mContext);
    }
    /**
     * Delivered on the main thread; ends the waiting screen as soon as a cancel event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancleMessage(CancleMessageEvent event) {
        AppManager.getAppManager().finishActivity();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void inMessage(InMessageEvent event) {
        // Opens a conference with the caller's nickname, uid and own self_conf id; appending an
        // empty string turns that id into a String. It then finishes this screen.
        KhbManager.startConf(this, SpUtils.getUserInfo(mContext).getNickname(), SpUtils.getUserInfo(mContext).getUid(), SpUtils.getUserInfo(mContext).getSelf_conf() + "");
        AppManager.getAppManager().finishActivity();
    }
}
