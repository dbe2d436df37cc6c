/*
 * Handles taps on the conference screen's menu controls and carries them out on the owning
 * KHBActivity. TabItem taps first get a lock decision from the conference mode and the user's host
 * role. A locked tap shows a centre tip or a toast and stops. An unlocked tap toggles the camera,
 * microphone or speaker, or opens a dialog, through the owner's fields, producers and app. Taps
 * from other views use their own action codes, skip every lock check and always return true.
 */
package com.fenronix.khbuilib.ui

import android.view.View
import android.widget.Toast
import com.fenronix.khbuilib.ui.dialog.DiaUtils
import com.fenronix.khbuilib.ui.view.TabItem
import com.fenronix.khbuilib.ui.wm.IKHBMenu
import com.google.gson.JsonObject

/**
 * Keeps no state of its own: every branch reads and writes the owner's fields (isOpenCamera,
 * isOpenMic, producers, dialogs) at the moment of the call.
 */
class KHBActivityMenuActionListener(val owner: KHBActivity) : IKHBMenu {
    /**
     * Returns false when a tap is refused (a locked button, joinAudio handling it, or all-mute for
     * a non-host). For sound it returns the speakerphone call's result, or false when app is null.
     * Every other path returns true, including unknown menu codes.
     */
    override fun onMenuAction(view: View?, menu: String, action: String): Boolean {
        // TabItem clicks go through the lock checks below, while other callers skip straight to
        // the else branch. In locked, && binds tighter than ||, so the video_mode exception covers
        // only broadcast mode; in main mode video_mode is locked too.
        val tabItem = view as? TabItem
        //menu 菜单一级编码
        if (tabItem != null) {
            //主持模式、广播模式(视图模式除外)下按钮被锁定
            //点击无事件、提示主持人锁定模式、自己无法更改
            var locked: Boolean = ConfRoom.getInstance().confIsMainMode() || ConfRoom.getInstance()
                .confIsBroadcastMode() && menu != "video_mode";

            //特殊处理：无需房主权限的按钮
            if ((menu == "switch_camera" ||
                        menu == "more" ||
                        menu == "end" ||
                        menu == "share" ||
                        menu == "user" ||
                        menu == "sound"
                        )
            ) locked = false;
            //房主、联席主持人不受限制
            if (ConfRoom.getInstance().seltIsHost()
                || ConfRoom.getInstance().seltIsJointHost()) locked = false
            //特殊处理2：发言按钮仅在全员静音且未允许自我解除时锁定
            if (locked) {
                // Speak is worked out again from scratch. For example, in main mode with allMute
                // true and allMuteRelieve false it stays locked, but with allMuteRelieve true it
                // becomes unlocked.
                if (menu == "speak") {
                    //全员静音且未允许自我解除
                    locked = ConfRoom.getInstance().allMute && !ConfRoom.getInstance().allMuteRelieve
                    //房主、联席主持人可绕过以上流程
                    if (ConfRoom.getInstance().seltIsHost()
                        || ConfRoom.getInstance().seltIsJointHost()) {
                        locked = false
                    }
                }
            }


            //特殊处理3：在特殊状态下被锁
            if (locked) {

                //用于显示的文字
                var text = "";
                // Only video_mode, video and speak have their own message. Any other locked code
                // leaves text empty and gets the general toast instead.
                when (menu) {
                    "video_mode" -> text = "主持人已锁定当前视图模式,您无权限切换";
                    "video" -> {
                        // The message follows the owner's current camera state, not the requested
                        // one: if the camera is on, the text says the host turned it on.
                        if (owner.isOpenCamera) {
                            text = "主持人已将您的视频打开,您无法自我开启";
                        } else {
                            text = "主持人已将您的视频关闭,您无法自我开启";
                        }
                    }
                    "speak" -> {
                        if (owner.isOpenMic) {
                            text = "主持人已将您的声音打开,您无法自我解除";
                        } else {
                            text = "主持人已将您的静音,您无法自我解除";
                        }
                    }
                }

                //如果点击存在信息提示
                if (text.length > 0) {
                    DiaUtils.getInstance()
                        .showCenterTips(owner.supportFragmentManager, text)
                } else {
                    //模糊提示
                    Toast.makeText(owner.getContext(), "此模式下您不能点击此功能", Toast.LENGTH_SHORT)
                        .show();
                }
                // Returning here means a locked tap changes no owner field, producer or dialog.
                return false;
            }
            when (menu) {
                //更改摄像头
                "switch_camera" -> {
                    // mIsDefault is the tab's state before the tap, and isBack is its negation. So
                    // a tab with mIsDefault true sets isBack to false, and the log prints 前.
                    owner.isBack = !tabItem.mIsDefault;
                    owner.app!!.switchCamera();
                    owner.logger.debug("切换摄像头:" + if (tabItem.mIsDefault) "前" else "后");
                    // The video mode manager gets the same facing value, so it stays in step with
                    // owner.isBack.
                    owner.mVideoModeManager.setIsBack(owner.isBack);
                }
                //视频模式
                "video_mode" -> {
                    // The isAdded check stops the same DialogFragment from being shown while it is
                    // already added, which FragmentManager would reject.
                    if (!owner.mModeDialog.isAdded()) {
                        owner.mModeDialog.show(
                            owner.supportFragmentManager,
                            {}.toString()
                        )
                    }

                }
                //视频开关
                "video" -> {
                    owner.logger.debug("摄像头开关:" + if (tabItem.mIsDefault) "开" else "关");
                    // The new camera state is the opposite of the tab's pre-tap flag. With a
                    // producer present, dealWithContent applies it; otherwise a producer is
                    // created through app.
                    owner.isOpenCamera = !tabItem.mIsDefault
                    if (owner
                            .mLVideoProducer != null
                    ) {
                        owner
                                .mVideoModeManager
                                .dealWithContent(
                                        owner.isOpenCamera,
                                        owner.mLVideoProducer!!,
                                        false
                                )
                    } else {
                        // When no video producer exists yet, produceVideo is called whether the
                        // tap asked to open or to close the camera.
                        owner.app?.produceVideo()
                    }
                }
                //麦克风开关
                "speak" -> {
                    // When joinAudio returns true, the tap ends with false before the all-mute
                    // check or any mic state change.
                    if (owner.joinAudio()) return false
                    //全员静音判断，房主、联席主持人除外
                    if (ConfRoom.getInstance().allMute && !ConfRoom.getInstance().allMuteRelieve) {
                        // This runs in every conference mode, so all-mute without self-release
                        // blocks non-hosts even when locked was never set.
                        if (!ConfRoom.getInstance().seltIsHost() && !ConfRoom.getInstance()
                                .seltIsJointHost()
                        ) {
                            DiaUtils.getInstance().showCenterTips(
                                owner.supportFragmentManager,
                                "主持人已将您静音,您无法自我解除"
                            )
                            return false
                        }
                    }

                    //发声状态
                    owner.isOpenMic = !tabItem.mIsDefault;
                    owner.logger.debug("发言开关:" + tabItem.mIsDefault);
                    // With an existing producer, opening resumes only when it is paused and
                    // closing pauses only when it is not already paused. Repeated taps therefore
                    // never send the same command twice. Without a producer, produceAudio is
                    // called instead.
                    if (owner.mLAudioProducer != null) {
                        if (owner.isOpenMic) {
                            if (owner
                                    .mLAudioProducer?.paused() == true
                            ) {
                                owner.mLAudioProducer?.resume(JsonObject());
                            }
                        } else {
                            if (owner
                                    .mLAudioProducer == null || owner
                                    .mLAudioProducer?.paused() != true
                            ) {
                                owner.mLAudioProducer?.pause(JsonObject());
                            }
                        }
                    } else {
                        owner.app?.produceAudio();
                    }
                    // The user list is refreshed after each mic toggle that gets this far,
                    // including the produceAudio path.
                    owner.mUserListDialog.notifyList();
                }
                //声音开关
                "sound" -> {
                    owner
                        .logger
                        .debug("声音开关:" + tabItem.mIsDefault);
                    // saveSpeakerPhoneOn stores the requested value even when app is null and the
                    // method then returns false.
                    owner.saveSpeakerPhoneOn = !tabItem.mIsDefault;
                    return owner.app?.setSpeakerphoneOn(!tabItem.mIsDefault)
                        ?: false
                }
                //参会人
                "user" -> {
                    // User is a toggle: tapping while the list is already added dismisses it.
                    if (owner.mUserListDialog.isAdded()) {
                        owner.mUserListDialog.dismiss();
                    } else {
                        owner.mUserListDialog.show(
                            owner.supportFragmentManager,
                            {}.toString()
                        );
                    }
                }
                //更多
                "more" -> {
                    if (!owner
                            .mMoreDialog.isAdded()
                    ) {
                        // Unlike user, more only opens its dialog; tapping while it is shown does
                        // nothing.
                        owner.mMoreDialog.show(
                            owner.supportFragmentManager,
                            {}.toString()
                        );
                    }
                }
                //分享
                "share" -> owner.disposeShare()
            }
        } else {
            // These codes come from views that are not TabItems, or from a null view. None of them
            // consults the lock or host checks.
            when (menu) {
                "user" -> {
                    if (owner.mUserListDialog.isAdded()) {
                        owner.mUserListDialog.dismiss()
                    } else {
                        owner.mUserListDialog.show(
                            owner.supportFragmentManager,
                            {}.toString()
                        )
                    }
                }
                "voice_mode_speaker" -> {
                    // The logged value is the one applied next: true when app is null or the
                    // speaker is not on. With app null the setter call below is skipped, so only
                    // this log runs.
                    owner.logger
                        .debug(
                            "MENU_VOICE_MODE_SPEAKER = " + (owner.app == null
                                    || owner.app?.getSpeakerphoneOn() != true)
                        )
                    owner.app?.setSpeakerphoneOn(
                        owner.app == null || owner
                            .app?.getSpeakerphoneOn() != true
                    )
                }
                "voice_mode_audio" -> {
                    // Toggles the audio producer's paused state, creating the producer first if it
                    // is missing. Unlike the speak tab, these resume and pause calls pass no
                    // JsonObject.
                    if (owner
                            .mLAudioProducer == null
                    ) {
                        owner.app?.produceAudio()
                    } else {
                        if (owner
                                .mLAudioProducer?.paused() == true
                        ) {
                            owner.mLAudioProducer?.resume()
                        }
                        else owner.mLAudioProducer?.pause()
                    }
                }
                "safe_mode_video_close" -> {
                    // Pauses local video and passes null to the safe-mode dialog's setVieo.
                    owner.mLVideoProducer?.pause()
                    owner.mDialogSafeMode.setVieo(null)
                }
                "safe_mode_video" -> if (owner
                        .mLVideoProducer == null
                ) {
                    // Without a producer, produceVideo is called and the safe-mode dialog is not
                    // given one on this path.
                    owner.app?.produceVideo()
                } else {
                    owner.mLVideoProducer?.resume()
                    owner.mDialogSafeMode.setVieo(owner.mLVideoProducer)
                }

                "end" -> owner.onBackPressed()
            }
        }
        // Reached by every tap that was not refused and by any unrecognised menu code.
        return true
    }
}
