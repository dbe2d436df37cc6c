package com.fenronix.khbuilib.ui.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.wm.VideoModeManager

/** Picks the video layout: thumbnail, right-hand or gallery. */
class DialogMode : DialogFragment() {

    private var mVideoModeManager: VideoModeManager? = null

    fun setMVideoModeManager(videoModeManager: VideoModeManager) {
        mVideoModeManager = videoModeManager
    }

    /** The room's layout as the room gives it; marked when no manager tells the layout shown now. */
    private var layoutMode: String? = null

    fun setVarData(layoutMode: String) {
        this.layoutMode = layoutMode
    }

    /** The window's width in pixels; 0 keeps the dialog's own. */
    var width = 0

    override fun onStart() {
        super.onStart()
        if (width > 0) dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_mode, container, false)
        mapOf(
            R.id.tvModeThumbnail to VideoModeManager.MODE_PIP,
            R.id.tvModeRight to VideoModeManager.MODE_right,
            R.id.tvModeGallery to VideoModeManager.MODE_GALLERY
        ).forEach { (id, mode) ->
            val item = view.findViewById<TextView>(id)
            item.isSelected = (mVideoModeManager?.currentMode ?: layoutMode) == mode
            item.setOnClickListener {
                mVideoModeManager?.switchMode(mode)
                dismiss()
            }
        }
        return view
    }
}
