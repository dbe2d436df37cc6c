/*
 * Extension properties on View that return the layout's child views by id, typed as the classes
 * listed. Each getter calls findViewById on every read and caches nothing. It works on any root
 * that holds these ids, and a caller reading one often should keep the result.
 */
package kotlinx.android.synthetic.main.item_video_mode_v.view

import android.view.View
import android.widget.FrameLayout
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.view.WhiteBoardWebView2
import com.fenronix.khbuilib.ui.view.recyclerview.layoutmanager.MyRecyclerView
import com.fenronix.media.handlers.webRtc.CLVideoView11

/* The views of layout item_video_mode_v (and item_video_mode_v_m1) as properties of its root. */
val View.focusVideoView: CLVideoView11 get() = findViewById(R.id.focusVideoView)
val View.mRVVideoList: MyRecyclerView get() = findViewById(R.id.mRVVideoList)
val View.fullView: View get() = findViewById(R.id.fullView)
val View.shareView2: WhiteBoardWebView2 get() = findViewById(R.id.shareView2)
val View.systemIncompatibilityView: FrameLayout get() = findViewById(R.id.systemIncompatibilityView)
val View.mShareBackgroundView: View get() = findViewById(R.id.mShareBackgroundView)
