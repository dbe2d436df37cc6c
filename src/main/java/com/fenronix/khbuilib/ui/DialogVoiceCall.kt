package com.fenronix.khbuilib.ui

import android.os.Bundle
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

    fun setTitile(title: String) {
        this.title = title
        mRootView?.findViewById<TextView>(R.id.tvVoiceCallTitle)?.text = title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.dialog_voice_call, container, false)
        mRootView?.findViewById<TextView>(R.id.tvVoiceCallTitle)?.text = title
        mRootView?.findViewById<TextView>(R.id.tvVoiceCallMic)?.setOnClickListener { menu?.onMenuAction(null, "voice_mode_audio", "") }
        mRootView?.findViewById<TextView>(R.id.tvVoiceCallSpeaker)?.setOnClickListener { menu?.onMenuAction(null, "voice_mode_speaker", "") }
        mRootView?.findViewById<TextView>(R.id.tvVoiceCallHangUp)?.setOnClickListener { menu?.onMenuAction(null, "end", "") }
        return mRootView
    }
}
