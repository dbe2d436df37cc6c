/*
 * Asks the host to confirm muting everyone. Confirm sends the mute-all request through the message
 * station and closes the dialog; cancel only closes it.
 */
package com.fenronix.khbuilib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenronix.khbuilib.R
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation

/** The host confirms muting everyone in the room. */
class DialogAllMute : CompatBaseDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.dialog_all_mute, container, false)
        root.findViewById<TextView>(R.id.tvAllMuteSure).setOnClickListener {
            // The request is sent before the dialog closes, and the dialog shows no result of it.
            MsgSendTransferStation.getInstance().muteAll()
            dismiss()
        }
        root.findViewById<TextView>(R.id.tvAllMuteCancel).setOnClickListener { dismiss() }
        return root
    }
}
