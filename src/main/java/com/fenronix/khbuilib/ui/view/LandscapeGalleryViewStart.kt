/*
 * Drives a paged, horizontally scrolling grid of video tiles for a call, plus a share area that
 * can show a whiteboard in place of the grid. Every tile is kept twice: once in a flat list in
 * join order and once in a list of entries of up to two tiles each, which is what the adapter
 * shows, so flat index i sits at entry i / 2, child i % 2. User and content events such as join,
 * leave, open, close, focus and active speaker update both lists and then notify the adapter by
 * entry index. refreshArrow sets the page arrows from the flat tile count and the current page.
 * Page changes from the paging helper resume media in visible entries and pause it in the others,
 * except Producer contents, while clicks and touches across the gallery all go to one
 * LocalClickListener.
 */
package com.fenronix.khbuilib.ui.view

import android.content.Context
import android.content.res.Configuration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.view.recyclerview.adapter.MyStartAdapter
import com.fenronix.khbuilib.ui.view.recyclerview.adapter.VideoDisplayItem
import com.fenronix.khbuilib.ui.view.recyclerview.layoutmanager.MyGridLayoutManager
import com.fenronix.khbuilib.ui.view.recyclerview.layoutmanager.MyRecyclerView
import com.fenronix.khbuilib.ui.view.recyclerview.layoutmanager.PagingScrollHelper
import com.fenronix.khbuilib.ui.wm.KHBVideoView
import com.fenronix.khbuilib.ui.wm.LocalClickListener
import com.fenronix.media.IContent
import com.fenronix.media.IUser
import com.fenronix.media.Logger
import com.fenronix.media.Producer
import com.fenronix.media.handlers.dcenter.bean.FocusVideoInfo
import org.webrtc.VideoTrack

/**
 * Not a View itself: view() hands out the inflated root, and the constructor wires every listener
 * once through initView.
 */
class LandscapeGalleryViewStart(isBack: Boolean, context: Context): KHBVideoView {

    private val logger: Logger by lazy { Logger("LandscapeGalleryViewNew") }

    /**
     * Last speaker passed to onActiveSpeaker, returned by getActiveSpeaker; focusUser and
     * delFocusVideo move the highlight without changing it.
     */
    private var currentActiveSpeaker: IUser? = null

    /**
     * Page index reported by the paging helper; the arrow buttons scroll one page either side of
     * it and refreshArrow reads it. clear and switch do not reset it.
     */
    var currentIndex: Int = 0

    private var mIsShare = false

    /**
     * Receives the clicks and touches forwarded from the grid, fullView and whiteboard; while it
     * is null those events are dropped.
     */
    internal var mLocalClickListener: LocalClickListener? = null

    /**
     * Share type from the last openShare, emptied by closeShare; the whiteboard listener reads it
     * to choose between reporting 3 and 2.
     */
    internal var mCurrentShareType = ""

    private val mLayoutInflater: LayoutInflater by lazy { LayoutInflater.from(mContext) }

    /**
     * Inflated on first use, which is inside initView during construction, so mContext must
     * already be set by then.
     */
    private val mRootView: View by lazy { mLayoutInflater.inflate(R.layout.item_video_mode_l_gallery_new, null, false) }

    /**
     * Flat tile list in join order; focus, content and leave logic find a tile here and map its
     * index i to entry i / 2, child i % 2 of the paired list.
     */
    private val mVideoDatas = mutableListOf<VideoDisplayItem>()
    /**
     * The adapter's data: entries of at most two tiles, all full except perhaps the last. Its
     * VideoDisplayItem objects are separate instances from those in mVideoDatas, so flags and
     * content are written to both lists.
     */
    private val mVideoDataList = mutableListOf<MutableList<VideoDisplayItem>>()
    /**
     * Built lazily over mVideoDataList; changes made to that list in this class are followed by
     * notify calls on this adapter.
     */
    private val mVideoAdapter: MyStartAdapter by lazy {
        MyStartAdapter(mVideoDataList)
    }
    private var mContext: Context? = null

    private var isBack = false

    init {
        this.isBack = isBack
        // mContext is assigned before initView because the lazy inflater and the item size
        // calculation both read it.
        mContext = context
        initView()
    }

    /**
     * Moves the active highlight to the tile whose user ID matches. pre ends as the last other
     * tile that was active and cur as the last matching tile; only those two are mirrored into the
     * paired list. A null focusUser matches only tiles whose mUser?.getID() is null.
     */
    override fun focusUser(focusUser: IUser?) {
        var pre : VideoDisplayItem? = null
        var cur : VideoDisplayItem? = null
        mVideoDatas.forEach {
            if (it.mUser?.getID() == focusUser?.getID()) {
                cur = it
                it.mIsActive = true
            } else {
                if (it.mIsActive) pre = it
                it.mIsActive = false
            }
        }
        // indexOf(null) gives -1 when no tile was active or matched; no entry is touched then.
        var preIndex = mVideoDatas.indexOf(pre)
        var curIndex = mVideoDatas.indexOf(cur)
        var preIndexPosition = 0
        var preIndexChild = 0
        // Both the index == 1 branch and the index > 1 branch give i / 2 and i % 2, and index 0
        // keeps (0, 0). For example index 3 maps to entry 1, child 1, and index 4 to entry 2,
        // child 0.
        if (preIndex == 1) {
            preIndexPosition = 0
            preIndexChild = 1
        } else {
            if (preIndex > 1) {
                preIndexPosition = preIndex / 2
                preIndexChild = preIndex % 2
            }
        }
        var curIndexPosition = 0
        var curIndexChild = 0
        if (curIndex == 1) {
            curIndexPosition = 0
            curIndexChild = 1
        } else {
            if (curIndex > 1) {
                curIndexPosition = curIndex / 2
                curIndexChild = curIndex % 2
            }
        }
        // Only the touched entries are redrawn, by adapter position, which equals the entry index.
        if (preIndex >= 0) {
            mVideoDataList[preIndexPosition][preIndexChild].mIsActive = false
            mVideoAdapter.notifyItemChanged(preIndexPosition)
        }
        if (curIndex >= 0) {
            mVideoDataList[curIndexPosition][curIndexChild].mIsActive = true
            mVideoAdapter.notifyItemChanged(curIndexPosition)
        }
    }

    /**
     * Wires the paging helper, the arrow buttons, the grid layout and click forwarding; it runs
     * once from init.
     */
    private fun initView() {
        val mPagingScrollHelper = PagingScrollHelper()
        // On each page change the media in visible entries is resumed and the media in all other
        // entries is paused, except Producer contents, which keep running.
        mPagingScrollHelper.setOnPageChangeListener(object : PagingScrollHelper.onPageChangeListener{
            override fun onPageChange(index: Int) {
                logger.debug("setOnPageChangeListener  current index = $index")
                currentIndex = index
                val layoutManager = mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList)?.layoutManager
                if (layoutManager is GridLayoutManager) {
                    logger.debug("setOnPageChangeListener firstCompletelyVisiblePosition = ${layoutManager.findFirstCompletelyVisibleItemPosition()}  firstVisiblePosition = ${layoutManager.findFirstVisibleItemPosition()}   lastCompletelyVisiblePosition = ${layoutManager.findLastCompletelyVisibleItemPosition()} lastVisiblePosition = ${layoutManager.findLastVisibleItemPosition()}")
                    // If the last visible adapter position lies past the end of the list, every
                    // tile's content is paused and the method returns without refreshing the
                    // arrows; for example 3 entries with last visible position 3 gives 3 < 4.
                    if (mVideoDataList.size < layoutManager.findLastVisibleItemPosition() + 1) {
                        mVideoDataList.forEach {
                            it.forEach {
                                it.mIContent?.pause(it.mIContent?.getContentAppData())
                            }
                        }
                        return
                    }
                    // subList's end is exclusive, hence the + 1. With 5 entries and positions 2 to
                    // 3 visible, entries 2 and 3 are resumed.
                    mVideoDataList.subList(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition() + 1).forEach {
                        it.forEach {
                            it.mIContent?.resume(it.mIContent?.getContentAppData())
                        }
                    }
                    // filterIndexed keeps the entries outside the visible range; in the same
                    // example entries 0, 1 and 4 are paused unless their content is a Producer.
                    mVideoDataList.filterIndexed { index, list ->
                        !(index >= layoutManager.findFirstVisibleItemPosition() && index <= layoutManager.findLastVisibleItemPosition())
                    }.forEach {
                        it.forEach {
                            if (it.mIContent !is Producer) {
                                it.mIContent?.pause(it.mIContent?.getContentAppData())
                            }
                        }
                    }
                }
                refreshArrow()
            }
        })
        mPagingScrollHelper.setUpRecycleView(mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList))
        // No bounds check is done here; refreshArrow hides the left arrow on page 0 and the right
        // arrow on the last page.
        mRootView.findViewById<ImageView>(R.id.img_left).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPagingScrollHelper.scrollToPosition(currentIndex - 1)
            }
        })
        mRootView.findViewById<ImageView>(R.id.img_right).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPagingScrollHelper.scrollToPosition(currentIndex + 1)
            }
        })
        // Two spans in a horizontal grid, so each column holds two adapter entries stacked one
        // above the other.
        val layoutManager = MyGridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false)

        // Each entry is half the screen width wide and the full screen height tall, as measured
        // once here.
        mVideoAdapter.itemWidth = (mContext?.resources?.displayMetrics?.widthPixels ?: 0) / 2
        mVideoAdapter.itemHeight = mContext?.resources?.displayMetrics?.heightPixels ?: 0
        mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList)?.setLayoutManager(layoutManager)
        // With an odd entry count the last entry takes both spans: 3 entries give spans 1, 1, 2,
        // so the last one fills its column alone.
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (layoutManager.getItemCount() % 2 == 1
                    && position == layoutManager.getItemCount() - 1
                ) {
                    2 //该Item占据2个单元格
                } else {
                    1 //该Item占据1个单元格
                }
            }
        })
        mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList)?.setAdapter(mVideoAdapter)
        // fullView clicks, adapter item clicks and list touches all report to the same listener,
        // with the view as argument.
        mRootView.findViewById<View>(R.id.fullView)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mLocalClickListener?.onClick(v)
            }
        })
        mVideoAdapter.setItemClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mLocalClickListener?.onClick(v)
            }
        })
        // A touch-down reports a click but returns false, so the RecyclerView still receives the
        // gesture and can scroll.
        mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList)?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    mLocalClickListener?.onClick(v)
                }
                return false
            }
        })
    }

    private val mWhiteboardClickListener: WhiteboardClickListener by lazy {
        object : WhiteboardClickListener {
            override fun onWhiteboardLoaded() {

            }

            /**
             * Maps whiteboard clicks to listener codes: type 1 is ignored, type 3 reports 3 during
             * a local or cloud document share and 2 otherwise, and any other type reports null.
             */
            override fun onWhiteboardClick(type: Int, data: String) {
                when(type) {
                    1 -> {

                    }
                    3 -> {
                        when (mCurrentShareType) {
                            "local-doc", "cloud-doc" -> {
                                mLocalClickListener?.onClick(3)
                            }
                            else -> mLocalClickListener?.onClick(2)
                        }
                    }
                    else -> mLocalClickListener?.onClick(null)
                }
            }
        }
    }

    /**
     * Webpage and application shares keep the video grid visible and hide the whiteboard; document
     * and whiteboard shares hide the grid and hand the share to the whiteboard view. Any other
     * type only hides the incompatibility view and records the type, and mIsShare is set in every
     * case.
     */
    fun openShare(isSelf: Boolean, shareType: String, extras: Any?) {
        mRootView.findViewById<FrameLayout>(R.id.systemIncompatibilityView)?.visibility = View.GONE
        mCurrentShareType = shareType
        when(shareType) {
            "webpage", "application" -> {
                mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList)?.visibility = View.VISIBLE
                mRootView.findViewById<WhiteboardWebView>(R.id.shareView)?.visibility = View.GONE

                // The sharing user comes in extras; a paused screen with a video track is resumed
                // so it renders, and a Producer screen also shows the share background view.
                if (extras is IUser) {
                    val screen = extras.getScreen()
                    logger.debug("openShare contents id = ${screen?.getID()} trackId = ${screen?.getMediaTrack()?.id()}")
                    if (screen is IContent) {
                        val mediaTrack = screen.getMediaTrack()
                        if (mediaTrack is VideoTrack) {
                            if (screen.paused()) {
                                screen.resume(screen.getContentAppData())
                            }
                            logger.debug("openShare mt state = ${mediaTrack.state()} enable = ${mediaTrack.enabled()} content lpaused = ${screen.localPaused()}  rpaused = ${screen.remotePaused()}")
                            if (screen is Producer) {
                                mRootView.findViewById<View>(R.id.mShareBackgroundView)?.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            "local-doc", "cloud-doc", "whiteboard", "document" -> {
                mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList)?.visibility = View.GONE
                mRootView.findViewById<WhiteboardWebView>(R.id.shareView)?.visibility = View.VISIBLE
                mRootView.findViewById<WhiteboardWebView>(R.id.shareView)?.whiteboardClickListener = mWhiteboardClickListener
                mRootView.findViewById<WhiteboardWebView>(R.id.shareView)?.openShare(isSelf, shareType)
            }
        }
        mIsShare = true
    }

    /**
     * Undoes both share paths of openShare: hides the background and whiteboard, releases the
     * whiteboard, shows the grid again and empties the share type, so type 3 whiteboard clicks
     * would then report 2.
     */
    fun closeShare() {
        logger.debug("closeShare ${Thread.currentThread().name}")
        mRootView.findViewById<FrameLayout>(R.id.systemIncompatibilityView)?.visibility = View.GONE
        mIsShare = false
        mRootView.findViewById<View>(R.id.mShareBackgroundView)?.visibility = View.GONE
        mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList)?.visibility = View.VISIBLE
        mRootView.findViewById<WhiteboardWebView>(R.id.shareView)?.visibility = View.GONE
        mRootView.findViewById<WhiteboardWebView>(R.id.shareView)?.release()
        mCurrentShareType = ""
    }

    /**
     * Shows the incompatibility view when isShow is true and hides it otherwise; openShare and
     * closeShare also hide it.
     */
    fun systemIncompatibility(isShow: Boolean = false) {
        isShow.apply {
            mRootView.findViewById<FrameLayout>(R.id.systemIncompatibilityView)?.visibility = if (this) View.VISIBLE else View.GONE
        }
    }

    private fun configRecyclerViewLayoutManager(newConfig: Configuration?) {
        if (newConfig == null) return
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mVideoAdapter.itemHeight = (mContext?.resources?.displayMetrics?.widthPixels ?: 0) / 2
            mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList)?.setLayoutManager(
                MyGridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false)
            )
        } else {
            mVideoAdapter.itemHeight = -1
            mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList)?.setLayoutManager(
                MyGridLayoutManager(mContext, 4, GridLayoutManager.HORIZONTAL, false)
            )
        }
    }

    /**
     * Returns the same inflated root on every call.
     */
    override fun view() = mRootView

    /**
     * Clears every active flag in the flat list, but only the last active tile in the paired list.
     * With no active tile curIndex is -1, which maps to entry 0, child 0, so the paired list must
     * have at least one entry for this call.
     */
    override fun delFocusVideo() {
        var cur: VideoDisplayItem? = null
        mVideoDatas.forEach {
            if (it.mIsActive) cur = it
            it.mIsActive = false
        }
        val curIndex = mVideoDatas.indexOf(cur)
        val curIndexPosition = if (curIndex > 1)  {
            curIndex / 2
        } else {
            0
        }
        // each page entry holds two items, so the child index is the remainder
        val curIndexChild = if (curIndex > 0) curIndex % 2 else 0
        mVideoDataList[curIndexPosition][curIndexChild].mIsActive = false
        mVideoAdapter.notifyItemChanged(curIndexPosition)
    }

    /**
     * Closing pauses content that is not already closed before anything else. Only video content
     * changes tiles: open fills or adds a tile, close empties or removes one; other kinds stop
     * after the pause.
     */
    override fun dealWithContent(content: IContent?, isOpen: Boolean, isJoin: Boolean) {
        if (content == null) return
        logger.debug("dealWithContent content = ${content.getID()}   user = ${content.user()}")
        if (!isOpen && !content.closed()) {
            content.pause(content.getContentAppData())
        }
        when(content.getIKind()) {
            "video" -> {
                if (!isOpen) {
                    removeContent(content)
                } else {
                    addContentToList(content)
                }
            }
        }
    }



    /**
     * If the user already has a tile, the content is swapped in place in both lists. Otherwise a
     * new tile is appended to both.
     */
    private fun addContentToList(content: IContent?) {
        var item = mVideoDatas.firstOrNull {
            it.mUser?.getID() == content?.user()?.getID()
        }
        if (item == null) {
            // A new tile goes into both lists, as for a user who joined.
            userJoin(content?.user())
            // userJoin has just appended the new tile to the end of both lists and refreshed the
            // arrows, so last() on each list is that tile.
            mVideoDatas.last().mIContent = content
            mVideoDataList.last().last().mIContent = content
            mVideoAdapter.notifyItemChanged(mVideoDataList.size - 1)
        } else {
            // index is the user's first tile, so a user with several tiles gets the content in the
            // first one.
            val index = mVideoDatas.indexOf(item)
            item?.mIContent = content
            var displayIndexPosition = 0
            var displayIndexChild = 0
            if (index == 1) {
                displayIndexPosition = 0
                displayIndexChild = 1
            } else {
                if (index > 1) {
                    displayIndexPosition = index / 2
                    displayIndexChild = index % 2
                }
            }
            mVideoDataList[displayIndexPosition][displayIndexChild].mIContent = content
            mVideoAdapter.notifyItemChanged(displayIndexPosition)
        }
        refreshArrow()
    }

    /**
     * Content is matched by identity, and userTiles holds all tiles belonging to the same user.
     */
    override fun removeContent(content: IContent?) {
        var item = mVideoDatas.firstOrNull {
            it.mIContent == content
        }
        val index = mVideoDatas.indexOf(item)
        // No tile holds this content: no tile is touched.
        if (index == -1) return
        var displayIndexPosition = 0
        var displayIndexChild = 0

        val userTiles = mVideoDatas.filter {
            it.mUser?.getID() == content?.user()?.getID()
        }
        if (index == 1) {
            displayIndexPosition = 0
            displayIndexChild = 1
        } else {
            if (index > 1) {
                displayIndexPosition = index / 2
                displayIndexChild = index % 2
            }
        }
        // Both copies of the content are paused before the tile changes; the !! is reached only
        // when the ?. receiver is non-null.
        item?.mIContent?.pause(item?.mIContent?.getContentAppData())
        mVideoDataList[displayIndexPosition][displayIndexChild].mIContent?.pause(mVideoDataList[displayIndexPosition][displayIndexChild].mIContent!!.getContentAppData())
        // A user's only tile stays on screen with no content, while an extra tile of that user is
        // removed from both lists.
        if (userTiles.size <= 1) {
            item?.mIContent = null
            mVideoDataList[displayIndexPosition][displayIndexChild].mIContent = null
            mVideoAdapter.notifyItemChanged(displayIndexPosition)
        } else {
            // For example, entries [A, B], [C, D], [E] with B removed become [A], [C, D], [E] here
            // and are then repacked to [A, C], [D, E].
            mVideoDataList[displayIndexPosition].removeAt(displayIndexChild)
            if (item != null) {
                mVideoDatas.remove(item)
            }
            // The later tiles move up one place: the entries are packed again, two tiles each, and
            // the whole adapter is refreshed.
            val tiles = mVideoDataList.flatten()
            mVideoDataList.clear()
            tiles.chunked(2).mapTo(mVideoDataList) { it.toMutableList() }
            mVideoAdapter.notifyDataSetChanged()
        }
        refreshArrow()
    }

    override fun setOnLocalClickListener(listener: LocalClickListener?) {
        mLocalClickListener = listener
    }

    /**
     * Empties both lists without notifying the adapter; currentIndex and the arrows are left as
     * they are.
     */
    override fun clear() {
        mVideoDatas.clear()
        mVideoDataList.clear()
    }

    /**
     * Appends without clearing: first one tile per content with its user, then one empty tile for
     * each user with no content in datas, in the iteration order of users.values. A user with two
     * contents gets two tiles.
     */
    override fun switch(users: HashMap<String, IUser>, datas: ArrayList<IContent>) {
        datas.forEach {
            mVideoDatas.add(VideoDisplayItem(it.user(), it))
            // Same packing as userJoin: start a new entry when the list is empty or its last entry
            // is full, else fill the second slot of the last entry.
            if (mVideoDataList.size == 0 || mVideoDataList[mVideoDataList.size - 1].size == 2) {
                val entry = mutableListOf<VideoDisplayItem>()
                entry.add(VideoDisplayItem(it.user(), it))
                mVideoDataList.add(entry)
                mVideoAdapter.notifyItemInserted(mVideoDataList.size - 1)
                mVideoAdapter.notifyDataSetChanged()
            } else {
                if (mVideoDataList[mVideoDataList.size -1].size == 1) {
                    mVideoDataList[mVideoDataList.size - 1].add(VideoDisplayItem(it.user(), it))
                    mVideoAdapter.notifyItemChanged(mVideoDataList.size - 1)
                    mVideoAdapter.notifyDataSetChanged()
                }
            }
        }
        users.values.forEach {
            // The Elvis branch runs only when no content in datas belongs to this user, so users
            // with content are not added twice.
            datas.firstOrNull { content ->
                content.user()?.getID() == it?.getID()
            } ?: kotlin.run {
                mVideoDatas.add(VideoDisplayItem(it, null))
                if (mVideoDataList.size == 0 || mVideoDataList[mVideoDataList.size - 1].size == 2) {
                    val entry = mutableListOf<VideoDisplayItem>()
                    entry.add(VideoDisplayItem(it, null))
                    mVideoDataList.add(entry)
                    mVideoAdapter.notifyItemInserted(mVideoDataList.size - 1)
                    mVideoAdapter.notifyDataSetChanged()
                } else {
                    if (mVideoDataList[mVideoDataList.size -1].size == 1) {
                        mVideoDataList[mVideoDataList.size - 1].add(VideoDisplayItem(it, null))
                        mVideoAdapter.notifyItemChanged(mVideoDataList.size - 1)
                        mVideoAdapter.notifyDataSetChanged()
                    }
                }
            }

        }
        mVideoAdapter.notifyDataSetChanged()
        refreshArrow()
    }

    /**
     * Arrows appear only with more than 4 tiles, 4 to a page. Page 0 shows only the right arrow and
     * the last page, (size - 1) / 4, only the left one; for example, with 9 tiles, page 2 shows left
     * only. Middle pages show both.
     */
    fun refreshArrow() {
        // Counts flat tiles, not adapter entries, with four tiles to a page.
        if (mVideoDatas.size > 4) {
            if (currentIndex == 0) {
                mRootView.findViewById<ImageView>(R.id.img_right).visibility = View.VISIBLE
                mRootView.findViewById<ImageView>(R.id.img_left).visibility = View.GONE
            }
            if (currentIndex > 0) {
                if (currentIndex >= (mVideoDatas.size - 1) / 4) {
                    mRootView.findViewById<ImageView>(R.id.img_right).visibility = View.GONE
                    mRootView.findViewById<ImageView>(R.id.img_left).visibility = View.VISIBLE
                } else {
                    mRootView.findViewById<ImageView>(R.id.img_right).visibility = View.VISIBLE
                    mRootView.findViewById<ImageView>(R.id.img_left).visibility = View.VISIBLE
                }
            }
        } else {
            mRootView.findViewById<ImageView>(R.id.img_right).visibility = View.GONE
            mRootView.findViewById<ImageView>(R.id.img_left).visibility = View.GONE
        }
    }

    /**
     * Stores the speaker and moves the active flag in both lists.
     */
    override fun onActiveSpeaker(activeSpeaker: IUser?) {
        currentActiveSpeaker = activeSpeaker
        var pre: VideoDisplayItem? = null
        var cur: VideoDisplayItem? = null
        mVideoDatas.forEach {
            if (it.mUser?.getID() == activeSpeaker?.getID()) {
                cur = it
                it.mIsActive = true
            } else {
                if (it.mIsActive) pre = it
                it.mIsActive = false
            }
        }
        // The adapter shows the paired list: tile i is entry i / 2, child i % 2.
        var preIndex = mVideoDatas.indexOf(pre)
        var curIndex = mVideoDatas.indexOf(cur)
        if (preIndex >= 0) {
            mVideoDataList[preIndex / 2][preIndex % 2].mIsActive = false
            mVideoAdapter.notifyItemChanged(preIndex / 2)
        }
        if (curIndex >= 0) {
            mVideoDataList[curIndex / 2][curIndex % 2].mIsActive = true
            mVideoAdapter.notifyItemChanged(curIndex / 2)
        }
    }

    override fun getActiveSpeaker(): IUser? = currentActiveSpeaker

    /**
     * Appends a content-less tile to the flat list and to the paired list, keeping every entry but
     * the last full. For example, entries [A, B], [C] become [A, B], [C, D], while [A, B] becomes
     * [A, B], [D].
     */
    override fun userJoin(user: IUser?) {
        mVideoDatas.add(VideoDisplayItem(user, null))
        if (mVideoDataList.size == 0 || mVideoDataList[mVideoDataList.size - 1].size == 2) {
            val entry = mutableListOf<VideoDisplayItem>()
            entry.add(VideoDisplayItem(user, null))
            mVideoDataList.add(entry)
            mVideoAdapter.notifyItemInserted(mVideoDataList.size - 1)
            mVideoAdapter.notifyDataSetChanged()
        } else {
            if (mVideoDataList[mVideoDataList.size -1].size == 1) {
                mVideoDataList[mVideoDataList.size - 1].add(VideoDisplayItem(user, null))
                mVideoAdapter.notifyItemChanged(mVideoDataList.size - 1)
                mVideoAdapter.notifyDataSetChanged()
            }
        }
        refreshArrow()
    }

    /**
     * Removes the user's first tile from both lists and shifts later tiles forward so entries stay
     * packed in pairs; a user with no tile returns early.
     */
    override fun userLeave(user: IUser?) {
        var item = mVideoDatas.firstOrNull {
            it.mUser?.getID() == user?.getID()
        }
        val index = mVideoDatas.indexOf(item)
        // A user with no tile leaves the lists as they are.
        if (index == -1) return
        var displayIndexPosition = 0
        var displayIndexChild = 0
        if (index == 1) {
            displayIndexPosition = 0
            displayIndexChild = 1
        } else {
            if (index > 1) {
                displayIndexPosition = index / 2
                displayIndexChild = index % 2
            }
        }
        if (item != null) {
            mVideoDatas.remove(item)
        }

        // Three cases: a lone tile in its entry removes the whole entry, a tile in the last entry
        // is removed from it, and a tile in an earlier entry is removed and the gap refilled. For
        // example [A, B], [C] losing C drops entry 1.
        if (displayIndexChild == 0 && mVideoDataList[displayIndexPosition]?.size == 1) {
            mVideoDataList.removeAt(displayIndexPosition)
        } else if (displayIndexPosition == mVideoDataList.size - 1) {
            mVideoDataList[displayIndexPosition].removeAt(displayIndexChild)
        } else {
            mVideoDataList[displayIndexPosition].removeAt(displayIndexChild)
            // pull the first item of each following entry forward to refill the gap
            for (i in displayIndexPosition..mVideoDataList.size) {
                // The range reaches size and the list shrinks as entries are dropped, so i < size
                // guards each step. Example: [A, B], [C, D], [E] losing B gives [A], then [A, C],
                // [D], then [A, C], [D, E], and the emptied last entry is removed.
                if (i < mVideoDataList.size) {
                    if (mVideoDataList[i].size == 1) {
                        // Only an entry that has a following entry can borrow a tile from it.
                        if (i <= mVideoDataList.size - 2) {
                            mVideoDataList[i].add(mVideoDataList[i + 1][0])
                            if (mVideoDataList[i + 1].size == 1) {
                                mVideoDataList.removeAt(i + 1)
                            } else {
                                mVideoDataList[i + 1].removeAt(0)
                            }
                        }

                    }
                }
            }
        }
        // refreshArrow reads only the flat list, so running it before the adapter refresh gives
        // the same arrows.
        refreshArrow()
        mVideoAdapter.notifyDataSetChanged()
    }

    /**
     * These KHBVideoView callbacks do nothing in this gallery view.
     */
    override fun focusVideo(focusVideoInfo: FocusVideoInfo?, video: IContent?) {}

    override fun isBack(isBack: Boolean) {}

    override fun refreshUI() {}

    override fun selectVideoInActive(content: IContent?) {}

    override fun setToolMenuState(isShow: Boolean) {}
}
