/*
 * The screen row and the whiteboard row both go through share, which differs only in the type
 * string it sends: "application" for the screen row and "whiteboard" for the whiteboard row.
 */
package com.fenronix.khbuilib.ui

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenronix.khbuilib.R
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation

/** Picks what to share (the screen or a whiteboard) and tells the room that this peer shares it. */
class DialogShare : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_share, container, false)
        view.findViewById<TextView>(R.id.tvShareScreen).setOnClickListener { share("application") }
        view.findViewById<TextView>(R.id.tvShareWhiteboard).setOnClickListener { share("whiteboard") }
        view.findViewById<TextView>(R.id.tvShareCancel).setOnClickListener { dismiss() }
        return view
    }

    /**
     * Without a local user id the message is skipped, yet the dialog still closes below, so the
     * tap ends silently. With an id, that same id is passed as both the sharer and the target of
     * the share.
     */
    private fun share(type: String) {
        val selfId = ConfRoom.getInstance().localUser?.id
        if (selfId != null) {
            MsgSendTransferStation.getInstance().shareWhiteboardMsg(type, selfId, selfId)
        }
        dismiss()
    }
}
