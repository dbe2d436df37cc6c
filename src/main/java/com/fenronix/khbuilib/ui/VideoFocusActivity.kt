package com.fenronix.khbuilib.ui

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.view.recyclerview.adapter.VideoDisplayItem
import com.fenronix.media.handlers.webRtc.CLVideoView11
import com.jarvislau.destureviewbinder.GestureViewBinder

class VideoFocusActivity : BaseActivity() {
    lateinit var videoDisplayItem: VideoDisplayItem
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_focus)
        // Session must hold an item before launch, or this line throws. Clearing it afterwards
        // lets each item open this screen only once; a screen recreated after a configuration
        // change keeps its own item.
        videoDisplayItem = lastCustomNonConfigurationInstance as? VideoDisplayItem ?: Session.get().videoDisplayItem!!
        Session.get().videoDisplayItem=null
        GestureViewBinder.bind(this, findViewById<RelativeLayout>(R.id.rlContent), findViewById<CLVideoView11>(R.id.focusVideoView))
        // If mIContent is null, a null track is passed.
        findViewById<CLVideoView11>(R.id.focusVideoView).setVideoTrack(videoDisplayItem.mIContent?.mediaTrack)

        findViewById<CLVideoView11>(R.id.focusVideoView).setContent(videoDisplayItem.mIContent)
        findViewById<TextView>(R.id.mBack).setOnClickListener { finish() }
    }

    override fun onRetainCustomNonConfigurationInstance(): Any = videoDisplayItem
}
