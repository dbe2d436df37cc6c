package com.fenronix.khbuilib.ui

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.wm.IKHBMenu

/** Voice-call mode: the room shows no video, only microphone, speaker and leave buttons for the room's menu actions. */
class DialogVoiceCall : CompatBaseDialogFragment() {
    private var mRootView: View? = null
    private var title: String? = null
    private var menu: IKHBMenu? = null

    fun setMenuActionListener(menu: IKHBMenu) {
        this.menu = menu
    }

    /** What the room's menu was asked to stop when it showed the call: STOP_AUDIO marks the mic button, whose tap stops it. */
    private var muteState = STOP_VIDEO

    fun setMuteState(state: Int) {
        muteState = state
        mRootView?.findViewById<TextView>(R.id.tvVoiceCallMic)?.isSelected = state == STOP_AUDIO
    }

    /** IM_ABLE_CAN once the call has shown in the room: a lost connection closes it, and imReenter brings it back. */
    val IM_ABLE_CAN = 1
    var mImAble = 0
    private var roomFragments: FragmentManager? = null

    fun imReenter() {
        roomFragments?.let { show(it, "DialogVoiceCall") }
    }

    fun setTitile(title: String) {
        this.title = title
        mRootView?.findViewById<TextView>(R.id.tvVoiceCallTitle)?.text = title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.dialog_voice_call, container, false)
        mRootView?.findViewById<TextView>(R.id.tvVoiceCallTitle)?.text = title
        mRootView?.findViewById<TextView>(R.id.tvVoiceCallMic)?.isSelected = muteState == STOP_AUDIO
        roomFragments = fragmentManager
        mImAble = IM_ABLE_CAN
        mRootView?.findViewById<TextView>(R.id.tvVoiceCallMic)?.setOnClickListener { menu?.onMenuAction(null, "voice_mode_audio", "") }
        mRootView?.findViewById<TextView>(R.id.tvVoiceCallSpeaker)?.setOnClickListener { menu?.onMenuAction(null, "voice_mode_speaker", "") }
        mRootView?.findViewById<TextView>(R.id.tvVoiceCallHangUp)?.setOnClickListener { menu?.onMenuAction(null, "end", "") }
        return mRootView
    }

    companion object {
        const val STOP_VIDEO = 0
        const val STOP_AUDIO = 1
    }
}
