/*
 * Routes meeting-menu taps to actions on the conference activity reached through provider. Taps
 * from a TabItem first pass a permission check based on the room mode from ConfRoom and on the
 * user's host role. A blocked tap shows a tip and returns false; otherwise the menu key picks a
 * dialog, a mic, camera or speaker change, or screen sharing. Taps from any other view skip that
 * check and drive the side user list, the end button, and the voice-mode and safe-mode controls.
 * The Boolean result is false when a tab action is refused and true for most other paths.
 */
package com.fenronix.khbuilib.ui

import android.view.View
import android.widget.Toast
import com.fenronix.khbuilib.ui.dialog.DiaUtils
import com.fenronix.khbuilib.ui.view.TabItem
import com.fenronix.khbuilib.ui.wm.IKHBMenu
import com.google.gson.JsonObject

/**设置左侧菜单点击监听*/
class MenuActionListener internal constructor(internal val provider: MenuActionProvider) : IKHBMenu {
    /**
     * The menu key decides the action. The view matters only by its type and, for tabs, by
     * mIsDefault, whose inverse becomes the new mic, camera or speaker state.
     */
    override fun onMenuAction(view: View?, menu: String, action: String): Boolean {
        if (view is TabItem) {
            //MainMode或BroadcastMode(视图模式除外)下禁止操作,切换摄像头、更多、结束、共享、成员、声音除外
            var isProhibit =
                (ConfRoom.getInstance().confIsMainMode() || (ConfRoom.getInstance().confIsBroadcastMode() && "video_mode" != menu))
            // A tap is blocked only if the mode check held and the key is outside the six exempt
            // keys. For example, in broadcast mode "video" is blocked but "video_mode" is not,
            // while in main mode "video_mode" is blocked.
            if (isProhibit && ("switch_camera" != menu && "more" != menu && "end" != menu && "share" != menu && "user" != menu && "sound" != menu)) {
                isProhibit = true
            } else {
                isProhibit = false
            }

            //如果当前登入用户是主持人则不会有沒發言或没打开视频的情况
            if (ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost()) {
                // Host and joint host override the mode check, so they are never blocked here.
                isProhibit = false
            }

            //是否拥有操作的判断
            if (isProhibit && menu == "speak") {
                // A blocked speak tap is reconsidered and stays blocked only while all-mute is on
                // and not relieved. For example, in main mode with allMute false, a participant
                // may toggle the mic.
                isProhibit = if (ConfRoom.getInstance().allMute && !ConfRoom.getInstance().allMuteRelieve) {
                    ///全体禁音改变为不倾听时才行
                    true
                } else {
                    false
                }

                //如果当前登入用户是主持人则不会有沒發言或没打开视频的情况
                if (ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost()) {
                    isProhibit = false
                }
            }


            if (isProhibit) {
                // The text depends on the current camera or mic state. Blocked keys with no text
                // here fall through to the generic toast.
                var msg = ""
                when (menu) {
                    "video" -> {//推流的禁用打开
                        msg = if (provider.activity.isOpenCamera) {
                            "主持人已将您的视频打开,您无法自我开启"
                        } else {
                            "主持人已将您的视频关闭,您无法自我开启"
                        }
                    }

                    "speak" -> {//推流的禁用打开
                        msg = if (provider.activity.isOpenMic) {
                            "主持人已将您的声音打开,您无法自我解除"
                        } else {
                            "主持人已将您的静音,您无法自我解除"
                        }
                    }

                    "video_mode" -> {
                        msg = "主持人已锁定当前视图模式,您无权限切换"
                    }
                }

                if (msg.isNotEmpty()) {
                    DiaUtils.getInstance().showCenterTips(provider.activity.supportFragmentManager, msg)
                } else {
                    Toast.makeText(provider.activity.context, "此模式下您不能点击此功能", Toast.LENGTH_SHORT).show()
                }
                return false
            }
            when (menu) {
                "video_mode" -> {
                    // Adding a DialogFragment that is already added throws, so it is shown only
                    // when not added. The user list below toggles instead.
                    if (!provider.activity.mModeDialog.isAdded) {
                        provider.activity.mModeDialog.show(provider.activity.supportFragmentManager, VideoModeTag.toString())
                    }
                }

                "user" -> {
                    if (provider.activity.mUserListDialog.isAdded) {
                        provider.activity.mUserListDialog.dismiss()
                    } else {
                        provider.activity.mUserListDialog.show(provider.activity.supportFragmentManager, UserListTag.toString())
                    }
                }

                "share" -> {//屏幕共享
                    provider.activity.disposeShare()
                }

                "speak" -> {
                    // When joinAudio() returns true, the tap ends here and is reported as
                    // unhandled, before any mic state changes.
                    if (provider.activity.joinAudio()) return false

                    //全体禁音要根据当前登录人改变状态
                    if (ConfRoom.getInstance().allMute && !ConfRoom.getInstance().allMuteRelieve && !ConfRoom.getInstance().seltIsHost() && !ConfRoom.getInstance().seltIsJointHost()) {
                        ///全体禁音改变为不倾听时才行
                        val msg = "主持人已将您静音,您无法自我解除"
                        DiaUtils.getInstance().showCenterTips(provider.activity.supportFragmentManager, msg)
                        return false
                    }
                    provider.activity.isOpenMic = !view.mIsDefault
                    provider.activity.logger.debug("发言开关:" + view.mIsDefault)
                    // An existing producer is paused or resumed only when its state differs from
                    // the wanted one. Without a producer, produceAudio() is requested instead.
                    if (provider.activity.mLAudioProducer != null) {
                        if (provider.activity.isOpenMic) {
                            if (provider.activity.mLAudioProducer?.paused() == true) {
                                provider.activity.mLAudioProducer?.resume(JsonObject())
                            }
                        } else {
                            if (provider.activity.mLAudioProducer?.paused() == false) {
                                provider.activity.mLAudioProducer?.pause(JsonObject())
                            }
                        }
                    } else {
                        provider.activity.app?.produceAudio()
                    }
                    // The user list is refreshed after every accepted speak tap.
                    provider.activity.mUserListDialog.notifyList()
                }

                "video" -> {
                    provider.activity.logger.debug("摄像头开关:" + if (view.mIsDefault) "开" else "关")
                    provider.activity.isOpenCamera = !view.mIsDefault

                    // With a video producer, the mode manager applies the new camera state to it.
                    // Without one, produceVideo() is requested.
                    if (provider.activity.mLVideoProducer != null) {
                        provider.activity.mVideoModeManager.dealWithContent(provider.activity.isOpenCamera, provider.activity.mLVideoProducer!!, false)
                    } else {
                        provider.activity.app?.produceVideo()
                    }
                }

                "switch_camera" -> {
                    // isBack takes the inverse of mIsDefault, and setIsBack below receives the same.
                    provider.activity.isBack = !view.mIsDefault
                    provider.activity.app!!.switchCamera()
                    provider.activity.logger.debug("切换摄像头:" + if (view.mIsDefault) "前" else "后")
                    provider.activity.mVideoModeManager.setIsBack(provider.activity.isBack)
                }
                "sound" -> {
                    provider.activity.logger.debug("声音开关:" + view.mIsDefault)
                    // saveSpeakerPhoneOn keeps the requested state whatever the call returns. The
                    // tap result is setSpeakerphoneOn's answer, or false when app is null.
                    provider.activity.saveSpeakerPhoneOn = !view.mIsDefault
                    return provider.activity.app?.setSpeakerphoneOn(!view.mIsDefault) ?: false
                }
                "more" -> {
                    if (!provider.activity.mMoreDialog.isAdded) {
                        provider.activity.mMoreDialog.show(provider.activity.supportFragmentManager, MoreTag.toString())
                    }
                }
            }
        } else {
            // 非TabItem触发的菜单
            when (menu) {
                "user" -> {
                    // These keys skip the permission check above. The user list opened here is
                    // tagged with UserListSideTag, distinct from the tab's tag.
                    if (provider.activity.mUserListDialog.isAdded) {
                        provider.activity.mUserListDialog.dismiss()
                    } else {
                        provider.activity.mUserListDialog.show(provider.activity.supportFragmentManager, UserListSideTag.toString())
                    }
                }
                "end" -> {
                    provider.activity.onBackPressed()
                }
                // 手机语音模式
                "voice_mode_audio" -> {
                    // Without a producer, one is requested. Otherwise each tap flips the producer
                    // between paused and resumed.
                    if (provider.activity.mLAudioProducer == null) {
                        provider.activity.app?.produceAudio()
                    } else {
                        if (provider.activity.mLAudioProducer?.paused() == true) {
                            provider.activity.mLAudioProducer?.resume()
                        } else {
                            provider.activity.mLAudioProducer?.pause()
                        }
                    }
                }

                // 扬声器模式
                "voice_mode_speaker" -> {
                    // speakerphoneOn != true treats a null reading as off, so in that case the
                    // toggle asks for on.
                    provider.activity.logger.debug("MENU_VOICE_MODE_SPEAKER = " + ((provider.activity.app?.speakerphoneOn != true)))
                    provider.activity.app?.setSpeakerphoneOn((provider.activity.app?.speakerphoneOn != true))
                }

                // 视频开启
                "safe_mode_video" -> {

                    // After resuming, the safe-mode dialog is handed the producer. When none
                    // exists, produceVideo() is requested and the dialog is not updated here.
                    if (provider.activity.mLVideoProducer == null) {
                        provider.activity.app?.produceVideo()
                    } else {
                        provider.activity.mLVideoProducer?.resume()
                        provider.activity.mDialogSafeMode.setVieo(provider.activity.mLVideoProducer)
                    }
                    return true
                }
                // 视频关闭
                "safe_mode_video_close" -> {

                    // The producer is paused rather than released, so safe_mode_video can resume
                    // it. The dialog is cleared with null.
                    provider.activity.mLVideoProducer?.pause()
                    provider.activity.mDialogSafeMode.setVieo(null)
                    return true
                }
            }
        }
        // Reached by every accepted tab action except sound, by the other views' keys, and by
        // unknown keys.
        return true
    }
}

// 对话框显示时使用的tag
private object VideoModeTag

/**
 * UserListTag and UserListSideTag give the same user-list dialog different tags, depending on
 * whether a tab or a side menu opened it.
 */
private object UserListTag

private object MoreTag

private object UserListSideTag
