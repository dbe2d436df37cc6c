/*
 * Main pad screen: it switches one frame between a logged-in fragment and a not-logged-in
 * fragment, and it carries out commands that arrive over RxBus as ControlEvent objects. onCreate
 * stores the screen size in the application object, registers the bus subscription, picks the
 * first fragment from the "from" extra and sizes the settings icon from the stored size. Each bus
 * command is matched by substring in a fixed order. It then goes to the logged-in fragment, the
 * volume, a meeting join, a simulated key press, an app exit or KhbManager. Each resume restarts
 * the heartbeat service and asks the presenter for a version check, whose answer lands in
 * onSuccess or onError.
 */
package com.evtatro.activiy;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.bean.UpdateAppBean;
import com.ralnoren.khbnew.presenter.CommonPresenter;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.utils.YaoQingBroadcastReceiver;
import com.ralnoren.khbnew.view.common.GetCheckVersionView;
import com.ralnoren.khbnew.widget.AlertView.AlertView;
import com.evtatro.dialog.DialogDownProgress;
import com.evtatro.event.ControlEvent;
import com.evtatro.event.QuitEvent;
import com.evtatro.event.RxBus;
import com.evtatro.event.SendDataEvent;
import com.evtatro.fragment.FragmentLogin;
import com.evtatro.fragment.FragmentnotLogint;
import com.evtatro.service.HeartService;
import com.evtatro.utils.ToolUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.HashMap;

import rx.Subscription;
import rx.functions.Action1;

public class PadActivityHome extends BaseActivity implements GetCheckVersionView {


    @BindView(R.id.tv_ip)
    TextView tvIP;
    @BindView(R.id.img_set)
    ImageView imgSet;
    @BindView(R.id.tv_peidui)
    TextView tvPeiDui;

    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;


    /**
     * Reused by setSelected; each call begins a fresh transaction, so this only holds the latest
     * one.
     */
    private FragmentTransaction ftr;
    /**
     * Created the first time index 0 is selected and never cleared; while it is non-null, back
     * press and the meeting commands act as logged in.
     */
    private FragmentLogin loginedFragment;
    /**
     * Created the first time index 1 is selected and kept, so switching back reuses the same
     * instance.
     */
    private Fragment notloginFragment;


    private YaoQingBroadcastReceiver dynamicReceiver = new YaoQingBroadcastReceiver();
    /**
     * Fetched lazily by the first volume command.
     */
    private AudioManager audioMgr = null;
    /**
     * Kept so initSubscribe can drop an earlier subscription and onDestroy can release the current
     * one.
     */
    private Subscription subscription;


    private CommonPresenter commonPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this line has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This activity is passed as the view, so version-check results come back to its onSuccess
        // and onError.
        commonPresenter = new CommonPresenter(mContext, this);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 隐藏状态栏
        setContentView(R.layout.pad_activity_home_m1);
        // Binding has to follow setContentView so the views exist; tvPeiDui and imgSet are used
        // further down.
        ButterKnife.bind(this);

        WindowManager wm = this.getWindowManager();
        // Written before initLayout, which reads these values back to size the settings icon.
        KHBApplication.getApp().width = wm.getDefaultDisplay().getWidth();
        KHBApplication.getApp().height = wm.getDefaultDisplay().getHeight();

        //initSubscribe等于要在PadActivityHome中一直监听服务端下发的命令
        initSubscribe();

        IntentFilter dynamic_filter = new IntentFilter();
        registerReceiver(dynamicReceiver, dynamic_filter);


        // A missing extra defaults to 1, so a plain launch shows the not-logged-in fragment; any
        // other value shows the logged-in one.
        int from = getIntent().getIntExtra("from", 1);
        //判断是否登录或者游客模式登陆过
        if (from == 1) {
            setSelected(1);
        } else {
            setSelected(0);
        }

        initLayout();
        //配对码操作(首次随机生成随机数)
        if (TextUtils.isEmpty(SpUtils.getPeiDuiMa(mContext))) {
            // On the first run the newly made code is shown and stored exactly as displayed, with
            // no label; later runs show the stored value after the "配对码：" label.
            tvPeiDui.setText(ToolUtils.getPeiDuiMa());
            SpUtils.savePeiDuiMa(mContext, tvPeiDui.getText().toString());
        } else {
            tvPeiDui.setText("配对码：" + SpUtils.getPeiDuiMa(mContext));
        }
        tvIP.setText("本机IP:" + APPUtil.getClientIP());
    }

    /**
     * While the logged-in fragment exists, back does not leave the screen; it instead posts a
     * SendDataEvent with command "8" and content "Quit" on the bus. Only before any login has been
     * shown does back fall through to the default behaviour.
     */
    @Override
    public void onBackPressed() {
        //退出rooms
        if (loginedFragment != null) {
            ToastUtil.toastShortMessage("退出Rooms");
            SendDataEvent dataEvent = new SendDataEvent();
            dataEvent.setCommand("8");
            dataEvent.setDataContent("Quit");
            RxBus.sendMessage(dataEvent);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; startService on a service that is already running only delivers
        // another start request, so repeated resumes do not create extra instances.
        startService(new Intent(this, HeartService.class));
        // Sends the current version code as a string together with the process name.
        commonPresenter.update(APPUtil.getVersionCode() + "", getApplicationInfo().processName);
    }


    /**
     * 注册
     */
    private void initSubscribe() {
        // Dropping the old subscription first stops a second call from delivering each event
        // twice.
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
        Log.v("heartservie", "注册sub");
        this.subscription = RxBus.handleMessage(new Action1<Object>() {
            public void call(final Object o) {
                // Events that are not ControlEvent are ignored. The branches test with contains in
                // this order, so the first keyword found wins: a command holding both "startmeet"
                // and "token" takes the meeting branch.
                if (o instanceof ControlEvent) {
                    Log.v("heartservie", "发送OperaEventData");
                    final ControlEvent event = (ControlEvent) o;
                    if (event.getCommand().contains("startmeet")) {//开启会议
                        // "startmeet;42" splits into two parts and calls startMeetRemote(42); a
                        // bare "startmeet" calls the overload with no number. Both are skipped
                        // while no logged-in fragment exists, and a non-numeric second part makes
                        // parseInt throw inside the posted runnable.
                        if (event.getCommand().split(";").length > 1) {
                            //开启会议并加入
                            if (loginedFragment != null) {
                                // Fragment and view work is posted with runOnUiThread so it runs
                                // on the main thread, whatever thread delivers the bus event.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loginedFragment.startMeetRemote(Integer.parseInt(event.getCommand().split(";")[1]));
                                    }
                                });
                            }
                        } else {
                            //startmeet
                            if (loginedFragment != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loginedFragment.startMeetRemote();
                                    }
                                });
                            }
                        }

                    } else if (event.getCommand().contains("token")) {//登陆
                        // Only the odd positions are read: for "token;T;a;C;b;N;c;U" the token is
                        // T, selfConf is C, nickname is N and uid is U. A command with fewer than
                        // eight parts throws ArrayIndexOutOfBoundsException before anything is
                        // saved.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("uid", event.getCommand().split(";")[7]);
                        map.put("nickname", event.getCommand().split(";")[5]);
                        map.put("selfConf", event.getCommand().split(";")[3]);
                        map.put("token", event.getCommand().split(";")[1]);
                        SpUtils.saveUserInfo(mContext, map);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The user info is saved on the delivering thread; the switch to
                                // the logged-in fragment and the login flag follow later on the
                                // main thread.
                                PadActivityHome.this.setSelected(0);
                                KHBApplication.getApp().ISlogin = true;
                            }
                        });

                    } else if (event.getCommand().contains("vol:")) {//设置音量
                        try {
                            // "vol:7" leads to adjustVolume(7); a missing or non-numeric value is
                            // caught here and the volume stays unchanged.
                            adjustVolume(Integer.parseInt(event.getCommand().split(":")[1]));
                        } catch (Exception e) {
                        }

                    } else if (event.getCommand().contains("refreshmeetlist")) {
                        if (loginedFragment != null) {
                            loginedFragment.tvRefreshClick();
                        }

                    } else if (event.getCommand().contains("joinmeet")) {//加入某个会议

                        // The command must have at least three semicolon-separated parts, which
                        // joinMeet reads by position.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                joinMeet(event);
                            }
                        });


                    } else if (event.getCommand().contains("quit")) {//退出登陆
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ToastUtil.toastShortMessage("控制端退出Rooms");
                                // QuitEvent goes out on the bus first, then every activity is
                                // finished and the process ends.
                                RxBus.sendMessage(new QuitEvent());
                                AppManager.getAppManager().finishAllActivity();
                                System.exit(0);
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        });

                    } else if (event.getCommand().equals("keycode")) {//模拟按键
                        // Unlike the other branches this one needs an exact match, so "keycode"
                        // with anything appended falls through to openOpera. Instrumentation's
                        // synchronous key injection throws on the main thread, so it runs on a new
                        // thread and sends one right-arrow down/up pair per command.
                        new Thread() {
                            public void run() {
                                super.run();
                                Instrumentation inst = new Instrumentation();
                                inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_RIGHT);
                            }

                        }.start();

                    } else {
                        // Any ControlEvent command that matched none of the keywords is handed to
                        // KhbManager unchanged.
                        KhbManager.openOpera(event.getCommand());
                    }
                }

            }
        });
    }

    private void joinMeet(ControlEvent event) {
        // For "joinmeet;A;B" the call gets B as its second argument, the saved user's uid as the
        // third and A as the fourth.
        KhbManager.startConf(this, event.getCommand().split(";")[2], SpUtils.getUserInfo(mContext).getUid(), event.getCommand().split(";")[1]);

    }

    // 调节音量
    private void adjustVolume(int volume) {
        // The system service is looked up once and reused for later volume commands.
        if (audioMgr == null) {
            audioMgr = (AudioManager) getSystemService(AUDIO_SERVICE);
        }
        // Sets the music stream to the level taken from the command and plays the audible feedback
        // sound.
        audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
    }

    private void initLayout() {
        int width = KHBApplication.getApp().width;
        int height = KHBApplication.getApp().height;

        // The icon is a square of height/25 at the bottom right, using integer division: on
        // 1920x1080 it is 43 px, with a 96 px right margin and a 32 px bottom margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(height / 25, height / 25);
        layoutParams.rightMargin = width / 20;
        layoutParams.bottomMargin = height * 3 / 100;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imgSet.setLayoutParams(layoutParams);

        imgSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings screen on top of this one; this activity stays alive, so its
                // bus subscription keeps running.
                startActivity(new Intent(getApplication(), PadActivitySet.class));
            }
        });
    }


    //显示 fragment
    private void setSelected(int index) {
        // Hides whichever fragments exist, adds the requested one on first use and then shows it.
        // Each fragment is created once and kept, so its state survives switches; an index other
        // than 0 or 1 leaves both hidden.
        ftr = getSupportFragmentManager().beginTransaction();
        hideTransaction(ftr);
        switch (index) {
            case 0:
                if (loginedFragment == null) {
                    loginedFragment = new FragmentLogin();
                    ftr.add(R.id.frame_layout, loginedFragment);
                }
                ftr.show(loginedFragment);
                break;
            case 1:
                if (notloginFragment == null) {
                    notloginFragment = new FragmentnotLogint();
                    ftr.add(R.id.frame_layout, notloginFragment);
                }
                ftr.show(notloginFragment);
                break;

            default:
                break;
        }
        // a remote login may arrive while the screen is stopped (settings open)
        ftr.commitAllowingStateLoss();
    }

    private void hideTransaction(FragmentTransaction ftr) {
        // Null checks skip fragments that have not been created yet, so the first call hides
        // nothing.
        if (loginedFragment != null) {
            ftr.hide(loginedFragment);
        }
        if (notloginFragment != null) {
            ftr.hide(notloginFragment);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the subscription stops bus events from reaching this destroyed activity and
        // its fragments; the receiver registered in onCreate is unregistered to match.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (dynamicReceiver != null) {
            unregisterReceiver(dynamicReceiver);
        }
    }


    /**
     * 检测版本更新成功回调
     *
     * @param o
     */
    @Override
    public void onSuccess(UpdateAppBean o) {
        UpdateAppBean.DataBean data = o.getData();
        // Nothing is shown unless needUpdate is 1. With enforce 0 a cancel button is added; with
        // any other value the dialog offers only the confirm button.
        if (data.getNeedUpdate() == 1) {
            AlertView.Builder builder = new AlertView.Builder();
            builder.setMessage(data.getContent(), "left");
            if (data.getEnforce()==0) {
                builder.setCancelText("忽略");
            }
            builder.setContext(mContext)
                    .setTitle("检测更新")
                    .setStyle(AlertView.Style.Alert)
                    .setDestructive("确定")
                    .setOnItemClickListener((object, position) -> {
                        switch (position) {
                            // Position 0 passes the download URL to bindService, removes old APK
                            // files and opens the progress dialog that setDialogProgress and
                            // dismissDialogProgress later drive.
                            case 0://下载
                                bindService(data.getDownloadurl());
                                APPUtil.removeOldApk(mContext);
                                showDialogProgress();
                                break;
                            case 1://忽略

                                break;
                        }

                    }).build().show();
        }
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtils.showErrorStatus(mContext, errorMsg);
    }


    private DialogDownProgress dialogDownProgress;

    public void setDialogProgress(float progress) {
        if (dialogDownProgress != null) {
            // The cast truncates toward zero, so 42.7 shows as 42; the call does nothing until
            // showDialogProgress has created the dialog.
            dialogDownProgress.setProgressBar((int) progress);
        }

    }

    public void dismissDialogProgress() {
        if (dialogDownProgress != null) {
            // Safe to call before any download has begun, because the null check skips it.
            dialogDownProgress.dismiss();
        }

    }

    private void showDialogProgress() {

        // Each call creates a new dialog and replaces the reference, so later progress and dismiss
        // calls reach only the newest one.
        dialogDownProgress = new DialogDownProgress(mContext);
        dialogDownProgress.show();
    }
}
