/*
 * Builds one of two screens from the same layout. With no fragment extra, it shows the menu,
 * registers for incoming-call events and logs the saved user into IM. With a fragment extra, it
 * instantiates that fragment into fl_main. A menu tap starts a new copy of this activity that
 * names the chosen fragment class, so each screen opened from the menu runs in its own
 * MainActivity.
 */
package com.ralnoren.khbnew.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.ui.contact_all.activity.VideoOneToOneReceiveActivity;
import com.ralnoren.khbnew.ui.home_all.EditPrivateConfInfoFragment;
import com.ralnoren.khbnew.ui.home_all.HomeCloudSpaceFragment;
import com.ralnoren.khbnew.ui.home_all.VideoServiceFragment;
import com.ralnoren.khbnew.ui.my_all.ConfDocFragment;
import com.ralnoren.khbnew.ui.my_all.HistoryBillFragment;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.khbuse.NewMessageEvent;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The phone app's main screen: one entry per phone screen. It logs the saved user into IM (userSig from the login) and
 * opens the incoming-call screen for a one-to-one call while the app is in front. Started with the extra {@link #FRAGMENT} (a fragment class
 * name, its arguments in {@link #ARGS}) it hosts that one screen, whose back arrow finishes it.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    public static final String FRAGMENT = "fragment";
    public static final String ARGS = "args";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Null only for the menu; an instance that carries FRAGMENT skips the menu, the event bus
        // and the IM login.
        String fragment = getIntent().getStringExtra(FRAGMENT);
        if (fragment == null) {
            findViewById(R.id.ll_main_menu).setVisibility(View.VISIBLE);
            // The five menu entries share one listener; onClick maps each id to its fragment.
            for (int id : new int[]{R.id.tv_own_room, R.id.tv_cloud_space, R.id.tv_video_service, R.id.tv_orders, R.id.tv_conf_doc}) {
                findViewById(id).setOnClickListener(this);
            }
            EventBus.getDefault().register(this);
            UserInfoBean user = SpUtils.getUserInfo(this);
            // Logs in only when IM has no current user, so a menu that is created again does not
            // repeat the login.
            if (TIMManager.getInstance().getLoginUser() == null) {
                TUIKit.login(user.getUsername(), user.getUserSig(), new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // Only touches the chat manager's instance once IM is logged in; the
                        // returned object is not kept.
                        C2CChatManagerKit.getInstance();
                    }

                    @Override
                    public void onError(String module, int code, String desc) {
                        Log.i("IM_fail", desc + code);
                    }
                });
            }
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_main, Fragment.instantiate(this, fragment, getIntent().getBundleExtra(ARGS))).commit();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any id not matched earlier, tv_conf_doc included, falls through to ConfDocFragment.
        Class<? extends Fragment> screen = id == R.id.tv_own_room ? EditPrivateConfInfoFragment.class
                : id == R.id.tv_cloud_space ? HomeCloudSpaceFragment.class
                : id == R.id.tv_video_service ? VideoServiceFragment.class
                : id == R.id.tv_orders ? HistoryBillFragment.class : ConfDocFragment.class;
        // getClass() relaunches this same activity. Only the class name travels, so ARGS is unset
        // and the fragment gets null arguments.
        startActivity(new Intent(this, getClass()).putExtra(FRAGMENT, screen.getName()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMessage(NewMessageEvent event) {
        // A call screen opens only while the app is in front and the screen is unlocked; otherwise
        // the event is dropped here.
        if (!APPUtil.isApplicationBackground(mContext) && !APPUtil.isLockScreen()) {
            TUIKit.setIsPresence(true);
            // sender comes from the event itself, while confId and nickname come from its data.
            startActivity(new Intent(mContext, VideoOneToOneReceiveActivity.class).putExtra("sender", event.getSender())
                    .putExtra("confId", event.getData().getConfId()).putExtra("nickname", event.getData().getNickname()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
