/*
 * Reads a password from its input field and sends a host-role application with it, the local
 * user's id and the current host id. setWidth, if called before showing, sets the window width in
 * onStart.
 */
package com.fenronix.khbuilib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.fenronix.khbuilib.R
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation

/**
 * Asks for the host password and applies for the host role with it; the server refuses a wrong
 * password (an "applyHost" error reaches the room).
 */
class DialogInputPassword : CompatBaseDialogFragment() {
    private var width = 0
    private var mRootView: View? = null

    fun setWidth(width: Int) {
        this.width = width
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.dialog_input_password, container, false)
        mRootView?.findViewById<TextView>(R.id.mTvSure)?.setOnClickListener {
            // The field is read at tap time, so the text present then is what gets sent.
            mTvSureClick(mRootView?.findViewById<EditText>(R.id.etPassword)?.text.toString())
        }
        mRootView?.findViewById<TextView>(R.id.mTvCancle)?.setOnClickListener { mTvCancleClick() }
        return mRootView
    }

    override fun onStart() {
        super.onStart()
        // Only the width is chosen; the height wraps the content.
        if (width > 0) dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun mTvSureClick(text: String) {
        val localId = ConfRoom.getInstance().getLocalUser()?.getID()
        // An empty string stands in when no host id is recorded; the local id may be null before
        // the local user is set.
        MsgSendTransferStation.getInstance().applyHost("user", localId, text, ConfRoom.getInstance().currentHostPeerId ?: "")
        dismiss()
    }

    fun mTvCancleClick() {
        dismiss()
    }
}
