/*
 * Starts joining a conference room. The public startConf overloads debounce taps and, on Android M
 * and later, ask the hosting BaseActivity for permissions unless CommonDataUrl.ISCHENGXUN is set.
 * The private start methods then initialise KHBEngine and fetch the room's deployment through
 * ApiManager.config. enterConf applies the lock and password checks, and saveConfId configures the
 * engine before KHBEngine.startConf launches the meeting. Static state links these steps:
 * isOpenCamNew and isOpenMicNew are written in the config callback and read later in saveConfId,
 * and one shared mProgressDialog is dismissed by both start variants.
 */
package com.ralnoren.khbnew.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;

import com.fenronix.khbuilib.engine.KHBConfConfig;
import com.fenronix.khbuilib.engine.KHBEngine;
import com.fenronix.khbuilib.engine.KHBEngineConfListener;
import com.fenronix.khbuilib.engine.KHBNotificationConfig;
import com.fenronix.khbuilib.ui.bean.ConfExtraData;
import com.fenronix.khbuilib.ui.bean.ConfFunction;
import com.fenronix.media.Logger;
import com.fenronix.media.utils.Utils;
import com.google.gson.Gson;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.bean.ConfDeploy;
import com.ralnoren.khbnew.bean.ConfPsdVerification;
import com.ralnoren.khbnew.ui.contact_all.activity.VideoOneToOneReceiveActivity;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfIdBean;
import com.ralnoren.khbnew.ui.login.event.FinishWebEvent;
import com.ralnoren.khbnew.web.FinishActivityEvent;
import com.ralnoren.khbnew.widget.Dialog.InConfDialog;
import com.ralnoren.khbnew.widget.Dialog.MProgressDialog;
import com.evtatro.event.RxBus;
import com.evtatro.event.SendDataEvent;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KhbManager {
    /**
     * Shared by both start variants. Only the six-argument start creates it, and only when neither
     * ISSHUIWUJU nor ISCHENGXUN is set, but both variants dismiss whatever dialog is held here.
     */
    private static MProgressDialog mProgressDialog;
    /**
     * Time of the previous isFastClick call. It is updated on every call, including calls that are
     * rejected, and starts at 0, so the very first call always passes.
     */
    private static long lastClickTime;
    /**
     * The final camera and microphone choices for the next KHBConfConfig. They are set in the
     * config onNext callback before enterConf runs and are read in saveConfId.
     */
    public static boolean isOpenCamNew = true;
    public static boolean isOpenMicNew = false;
    private final static int MIN_DELAY_TIME = 1000;  // 防抖点击，前后两次点击间隔时间

    /**
     * Returns true when fewer than MIN_DELAY_TIME ms have passed since the last call. Because the
     * timestamp moves on every call, calls at 0, 600, 1300 and 2400 ms give false, true (600),
     * true (700) and false (1100), so steady tapping stays blocked.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * Convenience form that asks for the camera on and the microphone off.
     */
    public static void startConf(FragmentActivity context, String name, String uid, String roomId) {
        startConf(context, name, uid, roomId, true, false);
    }

    /**
     * Passes the command string to the engine's sendEvent unchanged.
     */
    public static void openOpera(String command) {

        KHBEngine.Companion.getInstance().sendEvent(command);

    }

    /**
     * The engine is initialised with the SpUtils.getBianMaSetting value before startMeetConf, as
     * the start paths also do before any engine use.
     */
    public static void openBoard(FragmentActivity fragmentActivity) {

        KHBEngine.Companion.getInstance().init(fragmentActivity.getApplicationContext(), SpUtils.getBianMaSetting(fragmentActivity));
        KHBEngine.Companion.getInstance().startMeetConf(fragmentActivity);
    }

    /**
     * start conf
     *
     * @param context
     * @param roomId
     */
    public static void startConf(FragmentActivity context, String name, String uid, String roomId, boolean isOpenCam, boolean isOpenMic) {
        // A rejected fast tap returns silently, with no toast and no event.
        if(isFastClick()){
            return;
        }
        // When ISCHENGXUN is set, or the API level is below M, no runtime permission request is
        // made and start runs at once.
        if (!CommonDataUrl.ISCHENGXUN) {
            // The context is cast to BaseActivity, so on these versions the caller must be a
            // BaseActivity subclass or the cast throws ClassCastException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((BaseActivity) context).setConfPermissionsListener(new BaseActivity.ConfPermissionsListener() {
                    // Joining continues only after permissions are granted, on the same arguments
                    // captured here.
                    @Override
                    public void onConfPermissionsSuccess() {
                        start(context, name, uid, roomId, isOpenCam, isOpenMic);
                    }

                    @Override
                    public void onConfPermissionsError() {
                        // On denial the user sees a toast and a command "9" RxBus event reports
                        // "hasNoPermissions". Nothing else is attempted.
                        ToastUtils.showShort(context, "未获得权限，无法入会");
                        SendDataEvent event = new SendDataEvent();
                        event.setCommand("9");
                        event.setDataContent("hasNoPermissions");
                        RxBus.sendMessage(event);
                    }
                });
                // The listener is registered before requestConfPermissions so the result has
                // somewhere to go. A "getPermissions" status event is sent first, and start later
                // sends "hasPermissions".
                SendDataEvent event = new SendDataEvent();
                event.setCommand("9");
                event.setDataContent("getPermissions");
                RxBus.sendMessage(event);

                ((BaseActivity)context).requestConfPermissions();
            } else {
                start(context, name, uid, roomId, isOpenCam, isOpenMic);
            }
        } else {
            start(context, name, uid, roomId, isOpenCam, isOpenMic);
        }

    }

    /**
     * Same permission flow as the six-argument overload, but it sends no command "9" events and
     * routes to the seven-argument start. That start shows no progress dialog, whatever value
     * isNoProgress has.
     */
    public static void startConf(FragmentActivity context, String name, String uid, String roomId, boolean isOpenCam, boolean isOpenMic, boolean isNoProgress) {
        if(isFastClick()){
            return;
        }
        if (!CommonDataUrl.ISCHENGXUN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                BaseActivity baseActivity = ((BaseActivity) context);
                baseActivity.setConfPermissionsListener(new BaseActivity.ConfPermissionsListener() {
                    @Override
                    public void onConfPermissionsSuccess() {
                        start(context, name, uid, roomId, isOpenCam, isOpenMic, isNoProgress);
                    }

                    @Override
                    public void onConfPermissionsError() {
                        ToastUtils.showShort(context, "未获得权限，无法入会");
                    }
                });

                baseActivity.requestConfPermissions();
            } else {
                start(context, name, uid, roomId, isOpenCam, isOpenMic, isNoProgress);
            }
        } else {
            start(context, name, uid, roomId, isOpenCam, isOpenMic, isNoProgress);
        }

    }

    /**
     * Sends the "hasPermissions" status, initialises the engine and its notification, and fetches
     * the room configuration on an io thread. Results are observed on the main thread.
     */
    private static void start(FragmentActivity context, String name, String uid, String roomId, boolean isOpenCam, boolean isOpenMic) {
        SendDataEvent event = new SendDataEvent();
        event.setCommand("9");
        event.setDataContent("hasPermissions");
        RxBus.sendMessage(event);
        // Engine logging is switched off before init, so init itself runs with logging disabled.
        Logger.Companion.setLOG_ENABLE(false);
        Log.e("KhbManager", SpUtils.getBianMaSetting(context) + "");
        KHBEngine.Companion.getInstance().init(context.getApplicationContext(), SpUtils.getBianMaSetting(context));
        // The notification uses the app name, the consultation_progress text and the launcher
        // icon. It is set after init so that it applies to the initialised instance.
        KHBNotificationConfig config = new KHBNotificationConfig(context.getResources().getString(R.string.application_name), context.getResources().getString(R.string.consultation_progress), R.drawable.icon_launcher);
        KHBEngine.Companion.getInstance().setNotificationConfig(config);
        if (!CommonDataUrl.ISSHUIWUJU && !CommonDataUrl.ISCHENGXUN) {
            mProgressDialog = new MProgressDialog.Builder(context).build();
            mProgressDialog.show();
        }
        // The deployment request is keyed by the stored login token and the room id. Every UI
        // reaction below depends on its result.
        ApiManager.getInstance().config(SpUtils.getToken(context), roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ConfDeploy>() {
                    @Override
                    public void onCompleted() {
                        // RxJava calls either onCompleted or onError, not both, so each of them
                        // dismisses the dialog.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        if (context instanceof Activity) {
                            // No error dialog is shown on a finishing activity, because its window
                            // may already be gone.
                            if (!context.isFinishing()) {
                                context.runOnUiThread(() -> {
                                    new InConfDialog(context, e.getMessage()).show();
                                });
                            }
                        }
                    }

                    @Override
                    public void onNext(ConfDeploy bean) {
                        // A response that reports failure shows the server's message in
                        // InConfDialog instead of entering.
                        if (bean.isSuccess()) {
                            context.runOnUiThread(() -> {
                                ConfDeploy.DataBean dataBean = bean.getData();
                                String address = dataBean.getAddress();
                                String roomName = dataBean.getName();
                                isOpenMicNew = isOpenMic;
                                // The camera is on only when the caller asked for it and the
                                // server's participantVideo is 1. For example, isOpenCam true with
                                // participantVideo 0 gives false. The microphone follows the
                                // caller's flag alone.
                                if (isOpenCam) {
                                    if (dataBean.getParticipantVideo() == 1) {//打开摄像头
                                        isOpenCamNew = true;
                                    } else {
                                        isOpenCamNew = false;
                                    }
                                } else {
                                    isOpenCamNew = false;
                                }
                                // Any entery_msg other than "entry", including null, shows the
                                // server's prompt dialog first. Entering is deferred until its
                                // enter listener fires.
                                if (!"entry".equals(dataBean.getEntery_msg())) {
                                    ConfDeploy.DataBean.EnteryDataBean entryData = dataBean.getEntery_data();
                                    ConfDialogNew entryDialog = new ConfDialogNew(context, entryData.getPrompt_title(), entryData.getPrompt_text(), entryData.getIllustration(), entryData.getButtons());
                                    entryDialog.setEnterOnclickListener(() -> enterConf(context, roomId, address, name, uid, roomName, dataBean));
                                    entryDialog.show();

                                } else {
                                    // After a direct entry, a command "1" event carries the
                                    // semicolon-joined "roomId;uid;name;true;false". For example,
                                    // room 123, uid 7 and name Ann give "123;7;Ann;true;false". It
                                    // is sent even while a password prompt from enterConf is still
                                    // open, and it is not sent on the prompt-dialog path.
                                    enterConf(context, roomId, address, name, uid, roomName, dataBean);
                                    SendDataEvent event = new SendDataEvent();
                                    event.setCommand("1");
                                    event.setDataContent(roomId + ";" + uid + ";" + name + ";" + true + ";" + false);
                                    RxBus.sendMessage(event);

                                }
                            });
                        } else {
                            context.runOnUiThread(() -> {
                                new InConfDialog(context, bean.getMsg()).show();
                            });
                        }
                    }
                });
    }

    /**
     * Mirrors the six-argument start without the RxBus status events and without creating a
     * progress dialog. Its dismiss calls only affect a dialog left in mProgressDialog by an
     * earlier call.
     */
    private static void start(FragmentActivity context, String name, String uid, String roomId, boolean isOpenCam, boolean isOpenMic, boolean isNoProgress) {
        Logger.Companion.setLOG_ENABLE(false);
        Log.e("KhbManager", SpUtils.getBianMaSetting(context) + "");
        KHBEngine.Companion.getInstance().init(context.getApplicationContext(), SpUtils.getBianMaSetting(context));
        KHBNotificationConfig config = new KHBNotificationConfig(context.getResources().getString(R.string.application_name), context.getResources().getString(R.string.consultation_progress), R.drawable.icon_launcher);
        KHBEngine.Companion.getInstance().setNotificationConfig(config);
        ApiManager.getInstance().config(SpUtils.getToken(context), roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ConfDeploy>() {
                    @Override
                    public void onCompleted() {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        if (context instanceof Activity) {
                            if (!context.isFinishing()) {
                                context.runOnUiThread(() -> {
                                    new InConfDialog(context, e.getMessage()).show();
                                });
                            }
                        }
                    }

                    @Override
                    public void onNext(ConfDeploy bean) {
                        if (bean.isSuccess()) {
                            context.runOnUiThread(() -> {
                                ConfDeploy.DataBean dataBean = bean.getData();
                                String address = dataBean.getAddress();
                                String roomName = dataBean.getName();
                                isOpenMicNew = isOpenMic;
                                if (isOpenCam) {
                                    if (dataBean.getParticipantVideo() == 1) {//打开摄像头
                                        isOpenCamNew = true;
                                    } else {
                                        isOpenCamNew = false;
                                    }
                                } else {
                                    isOpenCamNew = false;
                                }
                                if (!"entry".equals(dataBean.getEntery_msg())) {
                                    ConfDeploy.DataBean.EnteryDataBean entryData = dataBean.getEntery_data();
                                    ConfDialogNew entryDialog = new ConfDialogNew(context, entryData.getPrompt_title(), entryData.getPrompt_text(), entryData.getIllustration(), entryData.getButtons());
                                    entryDialog.setEnterOnclickListener(() -> enterConf(context, roomId, address, name, uid, roomName, dataBean));
                                    entryDialog.show();
                                } else {
                                    // Unlike the six-argument variant, no command "1" event
                                    // follows entry here.
                                    enterConf(context, roomId, address, name, uid, roomName, dataBean);

                                }

                            });
                        } else {
                            context.runOnUiThread(() -> {
                                new InConfDialog(context, bean.getMsg()).show();
                            });
                        }
                    }
                });
    }

    private static void enterConf(Context context, String roomId, String address, String name, String uid, String roomName, ConfDeploy.DataBean bean) {
        // A locked room (lock 1) blocks everyone except its creator (isCreateUser non-zero) with
        // the lock_meet dialog. No password is asked in that case.
        if (bean.getLock() == 1 && bean.getIsCreateUser() == 0) {
            new InConfDialog(context, context.getString(R.string.lock_meet)).show();
        } else {
            // When neednormalPassword is 1, entry waits for a password dialog. Otherwise the same
            // three steps as a verified password run at once: saveConfId first, because it sets
            // the engine config that startConf uses.
            if (bean.getNeednormalPassword() == 1) {
                // Visible-password input, added to the dialog with 60/20/60/0 px spacing.
                // Cancelling the dialog posts FinishWebEvent.
                EditText editText = new EditText(context);
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                editText.setTextColor(context.getResources().getColor(R.color.largeTextColor));
                AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.please_input_password))
                        .setPositiveButton(R.string.certain_, (dialog, which) -> {
                            String psd = editText.getText().toString();
                            // An empty password is never sent. A toast appears and FinishWebEvent
                            // is posted, and the dialog closes as AlertDialog buttons do by
                            // default.
                            if (TextUtils.isEmpty(psd)) {
                                ToastUtils.showShort(context, context.getString(R.string.password_not_null));
                                EventBus.getDefault().post(new FinishWebEvent());
                            } else {
                                // The server checks the password for this room. Only a successful
                                // check continues to saveConfId and startConf. A failed check or
                                // an error shows a message dialog and leaves the user outside.
                                ApiManager.getInstance().verify(roomId, psd)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<ConfPsdVerification>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                ((Activity) context).runOnUiThread(() -> {
                                                    new InConfDialog(context, e.getMessage()).show();
                                                });
                                            }

                                            @Override
                                            public void onNext(ConfPsdVerification confPsdVerification) {
                                                if (confPsdVerification.isSuccess()) {
                                                    ((Activity) context).runOnUiThread(() -> {
                                                        saveConfId(address, name, uid, roomId, context, roomName, bean);
                                                        KHBEngine.Companion.getInstance().startConf(context);
                                                        AppManager.getAppManager().finishActivity(VideoOneToOneReceiveActivity.class);
                                                    });
                                                } else {
                                                    ((Activity) context).runOnUiThread(() -> {
                                                        new InConfDialog(context, confPsdVerification.getMsg()).show();
                                                    });

                                                }
                                            }
                                        });
                            }


                        }).setNegativeButton(R.string.cancel_, (dialog, which) -> EventBus.getDefault().post(new FinishWebEvent())).create();
                alertDialog.setView(editText, 60, 20, 60, 0);
                alertDialog.show();
            } else {
                saveConfId(address, name, uid, roomId, context, roomName, bean);
                KHBEngine.Companion.getInstance().startConf(context);
                AppManager.getAppManager().finishActivity(VideoOneToOneReceiveActivity.class);
            }
        }
    }


    /**
     * Prepares everything KHBEngine.startConf needs. It closes screens listening for
     * FinishActivityEvent, may join the IM group, builds KHBConfConfig and the feature map,
     * registers the listener, and records the room in history.
     */
    private static void saveConfId(String address, String name, String uid, String roomId, Context context, String roomName, ConfDeploy.DataBean bean) {
        EventBus.getDefault().post(new FinishActivityEvent());
        Log.i("KhbManager", new Gson().toJson(bean));
        // A non-empty token means a logged-in user. Only then, and only when the IM switch is on,
        // is the user added to the room's group, and the result and any error are ignored.
        if (!TextUtils.isEmpty(SpUtils.getToken(context))) {
            if (SpUtils.getSwitches(context).isIm()) {
                Log.i("KHBManager", SpUtils.getUserInfo(context).getUsername());
                ApiManager.getInstance().add_group_member(SpUtils.getToken(context), roomId, SpUtils.getUserInfo(context).getUsername())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(BaseBean baseBean) {

                            }
                        });
            }
        }
        // The invitation shares the meeting entered here (KHBApplication.getConfDetailBean); none while it loads.
        KHBApplication.getApp().setConfDetailBean(new ConfDetailBean());
        // The info result replaces the placeholder when it arrives. Errors are swallowed, so the
        // empty bean then stays.
        ApiManager.getInstance().info(SpUtils.getToken(context), roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(KHBApplication.getApp()::setConfDetailBean, e -> { });
        Gson gson = new Gson();
        // A JSON round-trip copies the DataBean into ConfExtraData by matching field names. Fields
        // with no counterpart are dropped.
        ConfExtraData confExtraData = gson.fromJson(gson.toJson(bean), ConfExtraData.class);
        if (address == null) {
            address = "http://";
        }
        // The config takes the web url only when document sharing is switched on, and ""
        // otherwise. It gets a per-join id of "room" + uid + "-" + a random number, and the camera
        // and microphone choices stored in onNext.
        KHBEngine.Companion.getInstance().setWeChat(SpUtils.getSwitches(context).getInvitation().isWechat());
        // Window flags: keep screen on, show when locked, turn screen on, dismiss keyguard
        KHBEngine.Companion.getInstance().setConfig(new KHBConfConfig(address, uid, SpUtils.getUserInfo(context).getUsername(), SpUtils.getToken(context), SpUtils.getSwitches(context).isShareDocument() ? bean.getWebUrl() : "", APPUtil.getLanguage(), name, "room" + uid + "-" + Utils.INSTANCE.randomNumber(), roomId, isOpenCamNew, isOpenMicNew, false, confExtraData,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD));
        // With ISWEIHAI set, or any cloud version other than "public" (null included), only
        // private=true is added here. The public version adds private=false plus aiTranslate,
        // chineseShorthand and multilingual. documentShare and whiteboardShare are added in every
        // case.
        HashMap<String, Boolean> map = new HashMap<>();
        if (KHBApplication.ISWEIHAI) {

            map.put("private", true);

        } else if (!"public".equals(SpUtils.getcloudversion(context))) {

            map.put("private", true);

        } else {
            map.put("private", false);
            map.put("aiTranslate", true);
            map.put("chineseShorthand", true);
            map.put("multilingual", true);
        }
        map.put("documentShare", SpUtils.getSwitches(context).isShareDocument());
        map.put("whiteboardShare", true);
        ConfFunction confFunction = new ConfFunction();
        confFunction.setFunctions(map);
        KHBEngine.Companion.getInstance().setConfFunction(confFunction);

        // Of the listener's callbacks, only confCloseFailed, error, imServiceError and
        // serverSwitching react, each showing its text as a toast. The listener keeps a reference
        // to this context.
        KHBEngine.Companion.getInstance().setConfActionListener(new KHBEngineConfListener() {
            @Override
            public void confLoginSuccess(@NotNull String confName) {
                //no operation
            }

            @Override
            public void confLoginFailed(@NotNull String error, @NotNull String confName) {
                //no operation
            }

            @Override
            public void iCreateConfLogin(@NotNull String confName, @NotNull String role) {
                //no operation
            }

            @Override
            public void confCloseSuccess() {
                //no operation
            }

            @Override
            public void confCloseFailed(@NotNull String error) {
                ToastUtils.showShort(context, error);
            }

            @Override
            public void joinConference(boolean success) {
                //no operation
            }

            @Override
            public void error(@NotNull String errorCode) {
                ToastUtils.showShort(context, errorCode);
            }

            @Override
            public void tokenFailed() {
                //no operation
            }

            @Override
            public void imServiceError(@NotNull String error) {
                ToastUtils.showShort(context, error);
            }

            @Override
            public void exit() {
                //no operation
            }

            @Override
            public void serverSwitching(@NotNull String msg) {
                ToastUtils.showShort(context, msg);
            }
        });

        // History is saved for every room except 888888888. The user id comes from the stored user
        // info when logged in and is "-1" otherwise.
        if (!roomId.equals("888888888")) {
            ConfIdBean confIdBean = new ConfIdBean();
            confIdBean.setConfId(roomId);
            confIdBean.setConfName(roomName);
            if (!TextUtils.isEmpty(SpUtils.getToken(context))) {
                confIdBean.setUserId(SpUtils.getUserInfo(context).getUid());
            } else {
                confIdBean.setUserId("-1");
            }
            LogUtils.e("save conf id：" + confIdBean.getConfId() + "；" + confIdBean.getUserId());
            confIdBean.save();
        }
    }
}
