/*
 * Shows a conference's videos as a list of per-user rows beside one large video view, and swaps
 * that large view for a shared screen or document while a share is open. Conference events
 * (content opened or closed, users joining or leaving, active speaker, focus user) change
 * mVideoDatas, notify mVideoAdapter, and usually pass the chosen content through
 * setContentVideoView into focusVideoView. backContent holds the content the large view returns
 * to, and closeShare restores it when a share ends. Many branches check ConfRoom's focus video
 * info: while it is set, list clicks and newly added videos leave the large view alone. mIsShare
 * and mCurrentShareType exist only between openShare and closeShare.
 */
package com.fenronix.khbuilib.ui.view

import android.content.Context
import android.content.res.Configuration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.ConfRoom
import com.fenronix.khbuilib.ui.view.recyclerview.adapter.MyAdapter
import com.fenronix.khbuilib.ui.view.recyclerview.adapter.VideoDisplayItem
import com.fenronix.khbuilib.ui.view.recyclerview.layoutmanager.MyGridLayoutManager
import com.fenronix.khbuilib.ui.wm.KHBVideoView
import com.fenronix.khbuilib.ui.wm.LocalClickListener
import com.fenronix.media.Consumer
import com.fenronix.media.IContent
import com.fenronix.media.IUser
import com.fenronix.media.LPeer
import com.fenronix.media.Logger
import com.fenronix.media.Producer
import com.fenronix.media.handlers.dcenter.bean.FocusVideoInfo
import com.fenronix.media.handlers.webRtc.CLVideoView11
import com.fenronix.media.handlers.webRtc.CLVideoViewNB

import kotlinx.android.synthetic.main.item_video_mode_v.view.*

import org.webrtc.VideoTrack

/**
 * Conference video layout that keeps one large view plus a scrollable list of user rows. The view
 * hierarchy is inflated lazily on first use, which happens during init.
 */
class LandscapeGalleryViewNew(private val isBack: Boolean, context: Context) :
    KHBVideoView {

    /**
     * Maps whiteboard click types to local click codes. Type 1 is ignored. Type 3 gives 3 for
     * "local-doc" or "cloud-doc" shares and 2 for any other share type. Every other type gives
     * null. It is created lazily when openShare first opens a document-type share.
     */
    private val mWhiteboardClickListener: WhiteboardClickListener by lazy {
        object : WhiteboardClickListener {
            override fun onWhiteboardLoaded() {
            }

            override fun onWhiteboardClick(type: Int, data: String) {
                if (type == 1) {
                    return
                }
                if (type == 3) {
                    if (mCurrentShareType == "local-doc" || mCurrentShareType == "cloud-doc") {
                        mLocalClickListener?.onClick(3)
                    } else {
                        mLocalClickListener?.onClick(2)
                    }
                    return
                }
                mLocalClickListener?.onClick(null)
            }
        }
    }

    private val logger: Logger by lazy {
        logger()
    }

    /**
     * Read by the isSetVideo rule in dealWihtLargeContent.
     */
    private var mLargeContent: IContent? = null
    /**
     * Compared against the content's user in dealWihtLargeContent when a stream arrives through a
     * join.
     */
    private var mFocusUser: IUser? = null
    /**
     * True from openShare until closeShare. While true, dealWihtLargeContent always lets opened
     * content take the large view.
     */
    private var mIsShare: Boolean = false
    /**
     * Empty when no share is open. Decides the code sent for whiteboard type-3 clicks.
     */
    private var mCurrentShareType = ""
    private var mLocalClickListener: LocalClickListener? = null

    private val mLayoutInflater by lazy { LayoutInflater.from(mContext) }
    /**
     * The root layout depends on ConfRoom's isMI(). The !! throws if that call returns null. Both
     * layouts must provide every child view used below.
     */
    private val mRootView by lazy {
        if (ConfRoom.getInstance().isMI()!!) {
            mLayoutInflater.inflate(R.layout.item_video_mode_v_m1, null, false)
        } else {
            mLayoutInflater.inflate(R.layout.item_video_mode_v, null, false)
        }
    }

    //视频展示的数据，包含成员，成员的视频，视频是否能点击
    private var mVideoDatas: ArrayList<VideoDisplayItem> = arrayListOf()
    //视频展示的适配器
    private val mVideoAdapter by lazy {
        // Built over mVideoDatas. Every change to that list below is followed by a notify call on
        // this adapter.
        MyAdapter(mVideoDatas).apply {
            onTop = true
        }
    }

    private var mContext: Context? = context

    /**
     * Property initializers above this block, such as mContext and mVideoDatas, are already set
     * when initView runs. Fields declared further down get their initial values only after
     * initView returns, so initView must not assign them.
     */
    init {
        initView()
    }

    //当前的发言人
    private var currentActiveSpeaker: IUser? = null

    override fun isBack(isBack: Boolean) {
    }

    /**
     * Marks the rows whose user id equals the focus user's as active, and clears active on all
     * other rows. If focusUser is null, rows whose user or user id is null match. Each click flag
     * is also cleared. The three affected rows are refreshed, and the large view shows the matched
     * row's content, or nothing when no row matched.
     */
    override fun focusUser(focusUser: IUser?) {
        var mCurrentOnlyItem: VideoDisplayItem? = null
        var currentClickItem: VideoDisplayItem? = null
        var currentOnlyItem: VideoDisplayItem? = null
        for (videoDisplayItem in mVideoDatas) {
            if (videoDisplayItem.mUser?.getID() == focusUser?.getID()) {
                videoDisplayItem.mIsActive = true
                currentOnlyItem = videoDisplayItem
            } else {
                // When several rows were active before, only the last one is kept for the refresh
                // below.
                if (videoDisplayItem.mIsActive) {
                    mCurrentOnlyItem = videoDisplayItem
                }
                videoDisplayItem.mIsActive = false
            }

            if (videoDisplayItem.mClick) {
                videoDisplayItem.mClick = false
                currentClickItem = videoDisplayItem
            }
        }

        val indexOnlyItem = mVideoDatas.indexOfFirst { it == mCurrentOnlyItem }
        val indexTargetItem = mVideoDatas.indexOfFirst { it == currentOnlyItem }
        val indexClickItem = mVideoDatas.indexOfFirst { it == currentClickItem }
        mVideoAdapter.notifyItemChanged(indexOnlyItem)
        mVideoAdapter.notifyItemChanged(indexTargetItem)
        mVideoAdapter.notifyItemChanged(indexClickItem)

        backContent = currentOnlyItem?.mIContent
        setContentVideoView(mRootView.focusVideoView, currentOnlyItem?.mIContent)
    }

    /**
     * With no selected video in ConfRoom, every click mark is dropped and the whole list redraws.
     * Otherwise the row holding the given content gets a programmatic click on its video view.
     */
    override fun selectVideoInActive(content: IContent?) {
        val videoInfo = ConfRoom.getInstance().getSelectVideoInfo()
        if (videoInfo == null) {
            for (videoDisplayItem in mVideoDatas) {
                videoDisplayItem.mClick = false
            }
            mVideoAdapter.notifyDataSetChanged()
        } else {
            // The row is looked up by its adapter position; a row that is not laid out has no
            // view to click.
            mVideoDatas.forEachIndexed { pos, videoDisplayItem ->
                if (videoDisplayItem.mIContent == content) {
                    mRootView.mRVVideoList.findViewHolderForAdapterPosition(pos)?.itemView?.findViewById<CLVideoViewNB>(R.id.mCLVideo)
                        ?.performClick()
                }
            }
        }
    }

    /**
     * Sets up the list in a vertical linear layout and wires the click paths. Each row's height is
     * a quarter of the screen width, for example 1080 px gives 270. It is 0 when no context is
     * available.
     */
    private fun initView() {
        //平板也固定显示4个
        mVideoAdapter.itemHeight = mContext?.resources?.displayMetrics?.widthPixels?.div(4) ?: 0
        mRootView.mRVVideoList?.layoutManager = LinearLayoutManager(mContext)
        mRootView.mRVVideoList?.adapter = mVideoAdapter

        // Clicks on the full view are passed on with the view itself as the argument.
        mRootView.fullView?.setOnClickListener {
            mLocalClickListener?.onClick(it)
        }
        // A tapped row moves into the large view only while no focus video is imposed by ConfRoom.
        mVideoAdapter.setItemClickVideo(object : MyAdapter.OnItemClickVideo {
            override fun onItemClickVideo(pos: Int, videoDisplayItem: VideoDisplayItem) {
                if (ConfRoom.getInstance().getFocusVideoInfo() == null) {
                    backContent = videoDisplayItem.mIContent
                    setContentVideoView(mRootView.focusVideoView, videoDisplayItem.mIContent)
                }
            }
        })
        // Every touch-down on the list is reported as a local click. Returning false leaves the
        // event to the list, so scrolling and row clicks still work.
        mRootView.mRVVideoList?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mLocalClickListener?.onClick(v)
            }
            false
        }
    }

    override fun setOnLocalClickListener(listener: LocalClickListener?) {
        mLocalClickListener = listener
    }

    fun setWhiteboardFileChooser(whiteboardFileChooser: WhiteboardFileChooser) {
        mRootView.shareView2.setWhiteboardFileChooser(whiteboardFileChooser)
    }

    /**
     * Defaults to hiding the notice. openShare and closeShare also hide it.
     */
    fun systemIncompatibility(isShow: Boolean = false) {
        mRootView.systemIncompatibilityView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Switches the large area to a share. "application" and "webpage" use focusVideoView with the
     * sharing user's screen content, passed as an IUser in extras. The four document types hand
     * the share to shareView2. Any other type changes only the state fields. backContent is not
     * touched, so closeShare can return to the video shown before.
     */
    fun openShare(isSelf: Boolean, shareType: String, extras: Any?) {
        mRootView.systemIncompatibilityView.visibility = View.GONE
        mCurrentShareType = shareType
        when (shareType) {
            "application", "webpage" -> {
                mRootView.focusVideoView.visibility = View.VISIBLE
                mRootView.shareView2.visibility = View.GONE
                if (extras is IUser) {
                    val screen = extras.getScreen()
                    logger.debug(
                        "openShare contents id = ${screen?.getID()} trackId = ${screen?.getMediaTrack()?.id()}"
                    )
                    screen?.let {
                        val track = it.getMediaTrack()
                        if (track is VideoTrack) {
                            // A paused screen stream is resumed before it is shown.
                            if (it.paused()) {
                                it.resume(it.getContentAppData())
                            }
                            logger.debug("openShare mt state = ${track.state()} enable = ${track.enabled()} content lpaused = ${it.localPaused()}  rpaused = ${it.remotePaused()}")
                            // A remote screen stream replaces the large view's content unless it
                            // is already there. A local Producer is assigned to the view, which
                            // stays hidden behind mShareBackgroundView. The assignment uses
                            // setContent directly, so mirror and track are not updated.
                            if (it !is Producer) {
                                if (it != mRootView.focusVideoView.getContent()) {
                                    it.resume(it.getContentAppData())
                                    setContentVideoView(mRootView.focusVideoView, it)
                                }
                            } else {
                                mRootView.focusVideoView.setContent(it)
                                mRootView.focusVideoView.visibility = View.GONE
                                mRootView.mShareBackgroundView.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            "document", "whiteboard", "local-doc", "cloud-doc" -> {
                mRootView.focusVideoView.visibility = View.GONE
                mRootView.shareView2.visibility = View.VISIBLE
                // The listener is attached before the share opens, so clicks from the new share
                // already reach it.
                mRootView.shareView2.whiteboardClickListener = mWhiteboardClickListener
                mRootView.shareView2.openShare(isSelf, shareType)
            }
        }
        mIsShare = true
    }

    /**
     * Ends any share and puts back the normal large view. If that view holds a local Producer
     * whose source is "screen", every producer of its LPeer with source "screen" or "smic" is
     * closed. The view then returns to backContent, and shareView2 is released.
     */
    fun closeShare() {
        logger.debug("closeShare ${Thread.currentThread().name}")
        mRootView.systemIncompatibilityView.visibility = View.GONE
        mIsShare = false
        mRootView.focusVideoView.visibility = View.VISIBLE
        mRootView.mShareBackgroundView.visibility = View.GONE
        mRootView.shareView2.visibility = View.GONE
        val contents = mRootView.focusVideoView.getContent()
        if (contents is Producer) {
            if (contents.getAppData()?.source == "screen") {
                val user = contents.user()
                if (user is LPeer) {
                    val list = user.producers()
                    // Producers are collected first, so the loop over producers() ends before any
                    // producer is closed.
                    val closeList = mutableListOf<Producer>()
                    list.forEach {
                        if (it.getAppData()?.source == "screen" || it.getAppData()?.source == "smic") {
                            logger.debug(
                                "closeShare contents id = ${it.getID()} trackId = ${it.getMediaTrack()?.id()} kind = ${it.kind()} source = ${it.getAppData()?.source}"
                            )
                            closeList.add(it)
                        }
                    }
                    closeList.forEach {
                        it.close(it.getAppData())
                    }
                    closeList.clear()
                }
            }
        }
        restoreAfterSharing()
        mRootView.shareView2.release()
        mCurrentShareType = ""
    }

    fun clearLocalShare() {
        mRootView.shareView2?.clearHistoryData()
    }

    /**
     * Shows backContent again and resumes it. When backContent is null, the view is cleared and
     * nothing resumes.
     */
    private fun restoreAfterSharing() {
        setContentVideoView(mRootView.focusVideoView, backContent)
        backContent?.resume(backContent?.getContentAppData())
    }

    //当前显示的视频，全屏或点击小平铺
    private var backContent: IContent? = null

    /**
     * Landscape: rows are half the screen width (for example 1920 px gives 960) in a 2-span
     * horizontal grid. Any other orientation: height -1 and a 4-span horizontal grid. A null
     * configuration changes nothing.
     */
    private fun configRecyclerViewLayoutManager(newConfig: Configuration?) {
        if (newConfig == null) {
            return
        }
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                mVideoAdapter.itemHeight = mContext?.resources?.displayMetrics?.widthPixels?.div(2) ?: 0
                val manager = MyGridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false)
                mRootView.mRVVideoList?.layoutManager = manager
            }
            else -> {
                mVideoAdapter.itemHeight = -1
                val manager = MyGridLayoutManager(mContext, 4, GridLayoutManager.HORIZONTAL, false)
                mRootView.mRVVideoList?.layoutManager = manager
            }
        }
    }

    override fun refreshUI() {
    }

    override fun view(): View {
        return mRootView
    }

    /**
     * Decides whether an opened stream takes the large view. Null content and "screen" content are
     * ignored. While a focus video is imposed, opened content never takes the view here.
     */
    private fun dealWihtLargeContent(content: IContent?, isOpen: Boolean, isJoin: Boolean) {
        if (content == null || content.getIKind() == "screen") {
            return
        }
        logger.debug("dealWithContent  isOpen = $isOpen isJoin = $isJoin content peerId = ${content.user()?.getID()}   nickName =  ${content.user()?.getINickname()}   cid =  ${content.getID()}  kind = ${content.getIKind()} pause = ${content.paused()}   lpause =  ${content.localPaused()}   rpause = ${content.remotePaused()} isClose = ${content.closed()}")
        if (isOpen) {
            if (ConfRoom.getInstance().getFocusVideoInfo() != null) {
                if (!isJoin) {
                    isFocusVideo(content)
                }
                return
            }
            // This is false only for a join outside a share when mFocusUser is set, is not an
            // LPeer, and is either another user or mLargeContent is already set. For example, a
            // join with no focus user and no share yields true.
            val isSetVideo = !isJoin
                    || (isJoin && mFocusUser == null && !mIsShare)
                    || (isJoin && mFocusUser is LPeer)
                    || mIsShare
                    || (mFocusUser == content.user() && !mIsShare && mLargeContent == null)
                    || (mIsShare && isJoin)
            logger.debug("dealWithContent isJoin = $isJoin isSetVideo = $isSetVideo")
            if (!isSetVideo) {
                return
            }
            // The chosen stream is resumed before it becomes backContent and is shown.
            content.resume(content.getContentAppData())
        } else {
            // A closed stream never takes the large view; closing the focused stream also pauses it.
            if (ConfRoom.getInstance().getFocusVideoInfo() != null && isFocusVideo(content)) {
                content.pause(content.getContentAppData())
            }
            return
        }
        backContent = content
        setContentVideoView(mRootView.focusVideoView, content)
    }

    /**
     * Matches content against ConfRoom's focus ids. A Consumer matches when its own id or its
     * producer id equals either the consumer id or the producer id. Any other content compares
     * only its own id. Example: a consumer whose producer id is "p1" matches a focus producer id
     * "p1".
     */
    private fun isFocusVideo(it: IContent): Boolean {
        //指定的消费者
        val consumerId: String? = ConfRoom.getInstance().getFocusVideoInfo()?.getConsumerId()
        //指定的生产者
        val producerId: String? = ConfRoom.getInstance().getFocusVideoInfo()?.getProducerId()
        if (it is Consumer) {
            if (it.getID() == consumerId || it.getID() == producerId || it.getProducerId() == consumerId || it.getProducerId() == producerId) {
                return true
            }
        } else {
            if (it.getID() == consumerId || it.getID() == producerId ) {
                return true
            }
        }
        return false
    }

    /**
     * 增加新的成员状态视频
     *
     * @param content IContent
     * @param isOpen Boolean
     */
    override fun dealWithContent(content: IContent?, isOpen: Boolean, isJoin: Boolean) {
        dealWihtLargeContent(content, isOpen, isJoin)
        if (content == null) {
            return
        }
        logger.debug("dealWithContent content = ${content.getID()}   user = ${content.user()}")
        if (!isOpen && !content.closed()) {
            content.pause(content.getContentAppData())
        }
        when (content.getIKind()) {
            "video" -> {
                if (isOpen) {
                    addContentToList(content)
                } else {
                    removeContent(content)
                }
            }
            "audio" -> {
            }
            else -> {}
        }
    }

    private fun addContentToList(content: IContent?) {
        // This keeps one row per user: a further video of the same user replaces the row's content
        // and takes the large view unless a focus video is imposed. With a null content, rows whose
        // user or user id is null match.
        val videoDisplayItem = mVideoDatas.find { it.mUser?.getID() == content?.user()?.getID() }
        // A new row is added at the end, so the inserted position is the last index.
        if (videoDisplayItem == null) {
            mVideoDatas.add(VideoDisplayItem(content?.user(), content))
            mVideoAdapter.notifyItemInserted(mVideoDatas.size -1)
        } else {
            val indexOfFirst = mVideoDatas.indexOf(videoDisplayItem)
            videoDisplayItem.mIContent = content
            if (ConfRoom.getInstance().getFocusVideoInfo() == null) {
                backContent = content
                setContentVideoView(mRootView.focusVideoView, content)
            }

            mVideoAdapter.notifyItemChanged(indexOfFirst)
        }
        // The full refresh runs on both branches after the targeted notification.
        mVideoAdapter.notifyDataSetChanged()
    }

    /**
     * Finds the row holding the content. If that row's user has more than one row, the row is
     * removed. If the user has a single row, the row stays with no content, so the user remains
     * listed. Example: a user with two rows loses one, and a user with one row keeps a blank row.
     */
    override fun removeContent(content: IContent?) {
        val videoDisplayItem = mVideoDatas.find { it.mIContent == content }
        val refresh = mVideoDatas.indexOfFirst { it == videoDisplayItem }
        //同一个成员打开了两路，取出该成员所有的Content
        val filter= mVideoDatas.filter { it.mUser?.getID() == content?.user()?.getID() }
        videoDisplayItem?.mIContent?.pause(videoDisplayItem?.mIContent?.getContentAppData())
        if (filter.size > 1) {
            // When no row holds the content, the position is -1, so the whole list is refreshed
            // instead.
            if (refresh != -1) {
                mVideoAdapter.notifyItemRemoved(refresh)
            } else {
                mVideoAdapter.notifyDataSetChanged()
            }
            videoDisplayItem?.let { mVideoDatas.remove(it) }
        } else {
            //只有一路，只需要清除当前Content
            videoDisplayItem?.mIContent = null
            // The large view is cleared only if it was showing this stream.
            if (mRootView.focusVideoView.getContent() == content) {
                setContentVideoView(mRootView.focusVideoView, null)
            }
            mVideoAdapter.notifyItemChanged(refresh)
        }
    }

    /**
     * Only the data list is emptied. backContent and the large view keep their current content.
     */
    override fun clear() {
        mVideoDatas.clear()
    }

    /**
     * Appends, without clearing first, one row per content and then a content-less row for each
     * user with no content. Unlike addContentToList, a user with two contents gets two rows. The
     * first row's content, which may be null, becomes the large view and backContent.
     */
    override fun switch(users: HashMap<String, IUser>, datas: ArrayList<IContent>) {
        for (content in datas) {
            mVideoDatas.add(VideoDisplayItem(content.user(), content))
        }
        users.values.forEach {
            if (datas.firstOrNull { data ->  data.user()?.getID() == it?.getID()} == null) {
                mVideoDatas.add(VideoDisplayItem(it, null))
            }
        }
        mVideoAdapter.notifyDataSetChanged()
        if (mVideoDatas.size > 0) {
            backContent = mVideoDatas[0].mIContent
            setContentVideoView(mRootView.focusVideoView, mVideoDatas[0].mIContent)
        }
    }

    /**
     * The speaker is always stored. Rows change only while no focus video is imposed. The click
     * mark moves from its old row to the speaker's rows, and if several rows match, the last one
     * feeds the large view. When no row matches, the large view is unchanged.
     */
    override fun onActiveSpeaker(activeSpeaker: IUser?) {
        currentActiveSpeaker = activeSpeaker
        var mCurrentOnlyItem: VideoDisplayItem? = null
        var currentClickItem: VideoDisplayItem? = null
        if (ConfRoom.getInstance().getFocusVideoInfo() == null) {
            mVideoDatas.forEach {
                if (it.mClick) {
                    it.mClick = false
                    currentClickItem = it
                }
                if (it.mUser?.getID() == activeSpeaker?.getID()) {
                    it.mClick = true
                    mCurrentOnlyItem = it
                }
            }
            val indexOnlyItem = mVideoDatas.indexOfFirst { it == mCurrentOnlyItem }
            val indexTargetItem = mVideoDatas.indexOfFirst { it == currentClickItem }
            mVideoAdapter.notifyItemChanged(indexOnlyItem)
            mVideoAdapter.notifyItemChanged(indexTargetItem)

            mCurrentOnlyItem?.let {
                setContentVideoView(mRootView.focusVideoView, mCurrentOnlyItem?.mIContent)
            }
        }
    }

    override fun getActiveSpeaker(): IUser? {
        return currentActiveSpeaker
    }

    override fun focusVideo(focusVideoInfo: FocusVideoInfo?, video: IContent?) {
    }

    /**
     * Appends a content-less row without checking for an existing row. A later video for the user
     * fills the first row that matches by id.
     */
    override fun userJoin(user: IUser?) {
        mVideoDatas.add(VideoDisplayItem(user, null))
        mVideoAdapter.notifyItemInserted(mVideoDatas.size -1)
        mVideoAdapter.notifyDataSetChanged()
    }

    /**
     * Removes only the first row with the user's id. Any other rows of that user stay.
     */
    override fun userLeave(user: IUser?) {
        val find = mVideoDatas.find { it.mUser?.getID() == user?.getID() }
        val indexOf = mVideoDatas.indexOfFirst { it == find }
        if (find != null) {
            mVideoDatas.remove(find)
        }
        mVideoAdapter.notifyItemRemoved(indexOf)
        mVideoAdapter.notifyDataSetChanged()
    }

    /**
     * Clears every active flag and refreshes the last row that was active. The large view is left
     * as it is.
     */
    override fun delFocusVideo() {
        var mCurrentOnlyItem: VideoDisplayItem? = null
        mVideoDatas.forEach {
            if (it.mIsActive) {
                mCurrentOnlyItem = it
            }
            it.mIsActive = false
        }
        val indexOnlyItem = mVideoDatas.indexOfFirst { it == mCurrentOnlyItem }
        mVideoAdapter.notifyItemChanged(indexOnlyItem)
    }

    override fun setToolMenuState(isShow: Boolean) {
    }

    /**
     * The single path most callers use to fill a video view. Mirroring is on only when mirror()
     * returns true, so a null content turns it off and also passes a null track.
     */
    private fun setContentVideoView(view: CLVideoView11, content: IContent?) {
        view.setContent(content)
        view.setMirror(content?.mirror() == true)
        view.setVideoTrack(content?.getMediaTrack())
    }

}
