/*
 * Shows a full-screen whiteboard share: it picks a layout from a ConfRoom flag, opens the share
 * view in whiteboard mode and closes when the left image is tapped.
 */
package com.fenronix.khbuilib.ui

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.view.WhiteBoardWebView2
import com.fenronix.media.Logger
import com.fenronix.media.handlers.RxBus

class OpenShareBoard : Activity() {
    private val logger by lazy { Logger("MeetingSetActivity") }
    private val context by lazy { this }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // The !! throws if the isMI flag is null. Whichever layout is chosen must contain
        // shareView and img_left, because the lookups below dereference both views directly.
        if (ConfRoom.getInstance().isMI!!) {
            setContentView(R.layout.activity_open_shareboard)
        } else {
            setContentView(R.layout.activity_open_shareboard_m1)
        }
        findViewById<WhiteBoardWebView2>(R.id.shareView).openShare(true,"whiteboard")


        findViewById<ImageView>(R.id.img_left).setOnClickListener {
            finish()
        }
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any RxBus registration held for this activity so the bus keeps no reference to it
        // after destruction.
        RxBus.unRegister(this)
    }
}
