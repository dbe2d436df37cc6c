package com.fenronix.khbuilib.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.wm.IKHBMenu
import com.fenronix.media.Producer
import com.fenronix.media.handlers.webRtc.CLVideoView11

/**
 * Intercom (safe) mode: the room shows only the local camera and the microphone, camera and leave
 * buttons; they go to the room's menu actions ("voice_mode_audio", "safe_mode_video[_close]", "end").
 */
open class DialogSafeMode(private val mContext: Context) : CompatBaseDialogFragment() {
    private var mRootView: View? = null
    private var title: String? = null
    private var video: Producer? = null
    private var menu: IKHBMenu? = null

    fun setMenuActionListener(menu: IKHBMenu) {
        this.menu = menu
    }

    fun setTitile(title: String) {
        this.title = title
        mRootView?.findViewById<TextView>(R.id.tvSafeModeTitle)?.text = title
    }

    /** The local camera shown in the dialog; null when it is closed. */
    fun setVieo(producer: Producer?) {
        video = producer
        setLocalState()
    }

    /** Shows the local camera and the button states again. */
    fun setLocalState() {
        val root = mRootView ?: return
        root.findViewById<CLVideoView11>(R.id.safeModeVideo).setContent(video)
        root.findViewById<CLVideoView11>(R.id.safeModeVideo).visibility = if (video == null) View.INVISIBLE else View.VISIBLE
        root.findViewById<TextView>(R.id.tvSafeModeCam).isSelected = video != null
    }

    open fun openMic() {
        menu?.onMenuAction(null, "voice_mode_audio", "")
    }

    open fun openCam() {
        menu?.onMenuAction(null, if (video == null) "safe_mode_video" else "safe_mode_video_close", "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.dialog_safe_mode, container, false)
        mRootView?.findViewById<TextView>(R.id.tvSafeModeTitle)?.text = title
        mRootView?.findViewById<TextView>(R.id.tvSafeModeMic)?.setOnClickListener { openMic() }
        mRootView?.findViewById<TextView>(R.id.tvSafeModeCam)?.setOnClickListener { openCam() }
        mRootView?.findViewById<TextView>(R.id.tvSafeModeExit)?.setOnClickListener { menu?.onMenuAction(null, "end", "") }
        setLocalState()
        return mRootView
    }
}
