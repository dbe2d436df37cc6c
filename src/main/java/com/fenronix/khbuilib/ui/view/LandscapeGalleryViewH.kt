/*
 * Shows conference video as a horizontal strip of tiles above a single large focus view. Tiles
 * come from mVideoDatas, which holds one entry per user or per content. Media events enter through
 * dealWithContent, which first lets dealWihtLargeContent decide whether the content takes the
 * focus view, then adds, swaps or removes a tile. User, speaker and focus calls only move the
 * mIsActive and mClick flags on tiles, redraw the changed positions and retarget the focus view. A
 * paging scroll helper resumes content in visible tiles and pauses the rest, and a handler applies
 * some focus-view changes one second late.
 */
package com.fenronix.khbuilib.ui.view

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Message
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.ConfRoom
import com.fenronix.khbuilib.ui.view.recyclerview.adapter.MyAdapter
import com.fenronix.khbuilib.ui.view.recyclerview.adapter.VideoDisplayItem
import com.fenronix.khbuilib.ui.view.recyclerview.layoutmanager.ConfigurationChangedListener
import com.fenronix.khbuilib.ui.view.recyclerview.layoutmanager.MyGridLayoutManager
import com.fenronix.khbuilib.ui.view.recyclerview.layoutmanager.MyRecyclerView
import com.fenronix.khbuilib.ui.view.recyclerview.layoutmanager.PagingScrollHelper
import com.fenronix.khbuilib.ui.wm.KHBVideoView
import com.fenronix.khbuilib.ui.wm.LocalClickListener
import com.fenronix.media.Consumer
import com.fenronix.media.ID
import com.fenronix.media.IContent
import com.fenronix.media.IUser
import com.fenronix.media.LPeer
import com.fenronix.media.Logger
import com.fenronix.media.Producer
import com.fenronix.media.handlers.dcenter.bean.FocusVideoInfo
import com.fenronix.media.handlers.webRtc.CLVideoView11
import com.fenronix.media.handlers.webRtc.CLVideoViewNB

import java.util.HashMap

class LandscapeGalleryViewH constructor(isBack: Boolean, context: Context):KHBVideoView {

    /**
     * Handler() binds to the Looper of the thread that builds this view, so the delayed focus
     * changes run there. msg.obj carries the content to show, or null to blank the focus view.
     * Both senders use the same 1000 ms delay, so messages run in the order they were sent.
     */
    val handler = object : Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            setContentVideoView(mRootView.findViewById<CLVideoView11>(R.id.focusVideoView), msg?.obj as IContent?)
        }

    }

    override fun focusVideo(focusVideoInfo: FocusVideoInfo?, video: IContent?) {

    }

    /**
     * Marks every tile whose user ID equals focusUser's as active and all others inactive, and
     * clears the click flag on every tile. The last tile that lost its active flag, the last
     * matched tile and the last clicked tile are redrawn. A null focusUser matches tiles whose
     * user or user ID is null. The focus view then shows the matched tile's content, or is cleared
     * when no tile matched.
     */
    override fun focusUser(focusUser: IUser?) {
        mVideoDatas.run {
            var isActiveVideoDisplayItem: VideoDisplayItem? = null
            var displayItem: VideoDisplayItem? = null
            var clickVideoDisplayItem: VideoDisplayItem? = null
            forEach { videoDisplayItem ->
                if(videoDisplayItem.mUser?.ID == focusUser?.ID){
                    videoDisplayItem.mIsActive = true
                    isActiveVideoDisplayItem = videoDisplayItem
                }else{
                    if(videoDisplayItem.mIsActive){
                        displayItem = videoDisplayItem
                    }
                    videoDisplayItem.mIsActive = false
                }
                if(videoDisplayItem.mClick){
                    videoDisplayItem.mClick = false
                    clickVideoDisplayItem = videoDisplayItem
                }
            }

            val displayItemPosition = indexOf(displayItem)
            val isActiveVideoDisplayItemPosition = indexOf(isActiveVideoDisplayItem)
            val clickVideoDisplayItemPosition = indexOf(clickVideoDisplayItem)

            mVideoAdapter?.notifyItemChanged(displayItemPosition)
            mVideoAdapter?.notifyItemChanged(isActiveVideoDisplayItemPosition)
            mVideoAdapter?.notifyItemChanged(clickVideoDisplayItemPosition)
            setContentVideoView(mRootView.findViewById<CLVideoView11>(R.id.focusVideoView), isActiveVideoDisplayItem?.mIContent)
            // run is inline, so this return leaves focusUser itself.
            return
        }
    }

    override fun isBack(isBack: Boolean) {
    }


    override fun refreshUI() {

    }

    private val logger by lazy{
        Logger("LandscapeGalleryViewNew")
    }

    /**
     * With no selectVideoInfo, all click flags are cleared. Otherwise the matching tile's video
     * view is clicked so the adapter's own click path runs. The tile is looked up by its adapter
     * position; a tile that is not laid out has no view to click.
     */
    override fun selectVideoInActive(content: IContent?) {
        mVideoDatas.run {
            if(ConfRoom.instance.selectVideoInfo == null){
                forEach { videoDisplayItem ->
                    videoDisplayItem.mClick = false
                }
                mVideoAdapter.notifyDataSetChanged()
            }else{
                // position counts list indices and is used directly as the adapter position. Every
                // tile whose content equals the argument is clicked, not only the first.
                var position = 0
                forEach { videoDisplayItem ->
                    if(videoDisplayItem.mIContent == content){
                        mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList).findViewHolderForAdapterPosition(position)?.itemView?.findViewById<CLVideoViewNB>(R.id.mCLVideo)?.performClick()
                    }
                    position++
                }

            }
        }
    }

    /**
     * Together with mIsShare and mLargeContent, this is read only by the join test in
     * dealWihtLargeContent.
     */
    private var mFocusUser: IUser? = null
    /**
     * Ignores null and "screen" content. When closing, focus-video content is paused and the focus
     * view is left as is.
     */
    private fun dealWihtLargeContent(content: IContent?, isOpen: Boolean, isJoin: Boolean) {
        if (content == null || content.iKind == "screen") {
            return
        }
        logger.debug(
            "dealWithContent  isOpen = " + isOpen + " isJoin = " + isJoin + " content peerId = " + content.user()?.ID +
                    "   nickName =  " + content.user()?.iNickname + "   cid =  " + content.ID + "  kind = " + content.iKind + " pause = " + content.paused() + "   lpause =  " + content.localPaused() + "   rpause = " + content.remotePaused() + " isClose = " + content.closed()
        )

        if (!isOpen) {
            /**
             * focusVideo
             */
            if (ConfRoom.instance.focusVideoInfo != null && isFocusVideo(content)) {
                content.pause(content.contentAppData)
            }
            // A closed stream never takes the focus view.
            return

        } else {
            if (ConfRoom.instance.focusVideoInfo != null) {
                if (!isJoin) {
                    isFocusVideo(content)
                }
                return
            } else {
                // Because !mIsShare must hold, the test reduces to: joining, a focus user that is
                // set and is not an LPeer, and either a content user other than that focus user or
                // a large content already present. Example: isJoin is true, mFocusUser is remote
                // user B, the content comes from user C and nothing is shared, so the focus view
                // is kept.
                if (isJoin && (mFocusUser != null || mIsShare) && (mFocusUser !is LPeer) && !mIsShare && (mFocusUser != content.user() || mIsShare || mLargeContent != null) && (!mIsShare || !isJoin)
                ) {
                    logger.debug("dealWithContent isJoin = " + isJoin + " isSetVideo = false")
                    return
                }
                logger.debug("dealWithContent isJoin = " + isJoin + " isSetVideo = true")
                // Only content that passes the test gets here; it is resumed before it is shown at
                // the end of the method.
                content.resume(content.contentAppData)
            }
        }
        setContentVideoView(mRootView.findViewById<CLVideoView11>(R.id.focusVideoView), content)
    }

    /**
     * 是否是focusVideo
     */
    private fun isFocusVideo(content: IContent): Boolean {
        // Callers check focusVideoInfo before calling. A Consumer also matches when its producerId
        // equals either focus ID. Example: the focus producerId is P, and a Consumer with ID X and
        // producerId P returns true.
        val producerId = ConfRoom.instance.focusVideoInfo?.producerId
        val consumerId = ConfRoom.instance.focusVideoInfo?.consumerId
        if (content is Consumer) {
            if (content.ID != consumerId && content.ID != producerId && content.producerId != consumerId && content.producerId != producerId) {
                return false
            }
        } else {
            if (content.ID != consumerId && content.ID != producerId) {
                return false
            }
        }
        return true
    }

    private val mLayoutInflater: LayoutInflater by lazy {
        LayoutInflater.from(mContext)
    }

    /**
     * isMI()!! throws NullPointerException when the call returns null. Either layout must contain
     * focusVideoView, mRVVideoList and fullView, because those views are looked up on whichever
     * one was inflated.
     */
    private val mRootView  by lazy{
        if (ConfRoom.instance.isMI()!!) {
            mLayoutInflater.inflate(R.layout.item_video_mode_h_m1, null, false)
        } else {
            mLayoutInflater.inflate(R.layout.item_video_mode_h, null, false)
        }
    }

    private var mIsShare:Boolean = false

    private var mLargeContent: IContent? = null

    /**
     * Each change to this list is paired with an adapter notify call at the same index, because
     * the adapter is built over this list.
     */
    private var mVideoDatas = arrayListOf<VideoDisplayItem>()

    /**
     * First used in initView during construction.
     */
    private val mVideoAdapter by lazy{
        val adapter = MyAdapter(mVideoDatas)
        adapter.onTop = true
        adapter
    }
    private var mContext: Context = context
    private var isBack = isBack
    private var mLocalClickListener: LocalClickListener? = null

    /**
     * This init block must stay below mContext, mVideoDatas and the lazy delegates. Kotlin runs
     * property initializers and init blocks in text order, so if it moved higher, initView would
     * reach those properties before they are set.
     */
    init {
        initView()
    }

    override fun view(): View {
        return mRootView
    }

    /**
     * dealWihtLargeContent runs first and handles null content itself. After that, only video
     * content changes the tile list; audio and other kinds leave the list as it is.
     */
    override fun dealWithContent(content: IContent?, isOpen: Boolean, isJoin: Boolean) {
        dealWihtLargeContent(content, isOpen, isJoin)

        if(content == null){
            return
        }

        logger.debug("dealWithContent content = " + content.ID + "   user = " + content.user())
        // Content that is already closed is not paused again.
        if (!isOpen && !content.closed()) {
            content.pause(content.contentAppData)
        }
        when (content.iKind) {
            "audio" -> {
            }
            "video" -> {
                if (!isOpen) {
                    removeContent(content)
                    return
                }
                addContentToList(content)
            }
            else->{
                return
            }
        }
    }

     /**
      * Keeps one tile per user ID. A user's first video appends a tile at the end. A later video
      * replaces the content of that user's first tile. Example: user A's tile at index 2 gets the
      * new content, position 2 is redrawn, and the focus view switches to it a second later.
      */
     private fun addContentToList(content: IContent?) {

        var userTile:VideoDisplayItem? = null
        for (item in mVideoDatas) {
            if(item.mUser?.ID == content?.user()?.ID){
                userTile = item
                break
            }
        }

        if(userTile == null){
            mVideoDatas.add(VideoDisplayItem(content?.user(), content))
            mVideoAdapter.notifyItemInserted(mVideoDatas.size-1)
        }else{
            val pos = mVideoDatas.indexOf(userTile)
            userTile?.mIContent = content
            // The tile takes the new content now, but the focus view switches to it 1000 ms later,
            // whatever it shows by then, unless a focus video is imposed.
            if (ConfRoom.instance.focusVideoInfo == null) {
                handler.sendMessageDelayed(Message().apply {
                    obj = content
                }, 1000)
            }


            mVideoAdapter?.notifyItemChanged(pos)
        }
    }

    /**
     * Finds the first tile holding exactly this content and pauses that content. If the content's
     * user has two or more tiles, as switch can create, the tile is removed. Otherwise the tile
     * stays as an empty placeholder with null content. Example: user A has a camera tile and a
     * second video tile; losing one leaves one tile. User B has a single tile; it stays, now
     * blank.
     */
    override fun removeContent(content: IContent?) {
        var itemModel:VideoDisplayItem? = null
        for (item in mVideoDatas) {
            if(item.mIContent == content){
                itemModel = item
                break
            }
        }
        val pos = mVideoDatas.indexOf(itemModel)

        // Counted by the content's user rather than by the found tile, so the count is made even
        // when no tile holds the content.
        var itemModels:List<VideoDisplayItem> = mVideoDatas.filter { e -> e.mUser?.ID == content?.user()?.ID }

        itemModel?.mIContent?.let { itemModel?.mIContent?.pause(it.contentAppData) }

        if(itemModels.size > 1){
            if(pos != -1){
                mVideoAdapter.notifyItemRemoved(pos)
            }else{
                mVideoAdapter.notifyDataSetChanged()
            }
            itemModel?.let {
                mVideoDatas.remove(it)
            }
        }else{
            itemModel?.mIContent = null
            // The focus view is blanked only if it showed the removed content.
            if (mRootView.findViewById<CLVideoView11>(R.id.focusVideoView).content == content) {
                handler.sendMessageDelayed(Message().apply {
                    obj = null
                }, 1000)
            }
            mVideoAdapter.notifyItemChanged(pos)

        }

    }
    override fun setOnLocalClickListener(listener: LocalClickListener?) {
        mLocalClickListener = listener
    }

    /**
     * Empties the list without calling any adapter notify.
     */
    override fun clear() {
        mVideoDatas.clear()
    }

    /**
     * Clears the active flag on every tile and redraws only the last tile that had it.
     */
    override fun delFocusVideo() {
        mVideoDatas.run {
            var displayItem:VideoDisplayItem? = null
            forEach { videoDisplayItem ->
                if(videoDisplayItem.mIsActive){
                    displayItem = videoDisplayItem
                }
                videoDisplayItem.mIsActive = false
            }


            val pos = indexOf(displayItem)
            mVideoAdapter?.notifyItemChanged(pos)
        }
    }

    /**
     * Appends to the current list instead of replacing it: first one tile per content, then one
     * empty tile for each user with no content in datas. Example: users A, B and C with datas [A
     * camera, A screen, B camera] give tiles A, A, B, C. Empty tiles follow HashMap iteration
     * order, which is not fixed. The focus view then shows the first tile's content.
     */
    override fun switch(users: HashMap<String, IUser>, datas: ArrayList<IContent>) {
        datas.forEach {item->
            mVideoDatas.add(VideoDisplayItem(item?.user(), item))
        }

        users.values.forEach {user ->
            var isExit = false
            for (item in datas) {
                if(item?.user()?.ID == user?.ID){
                    isExit = true
                    break
                }
            }

            if(!isExit){
                mVideoDatas.add(VideoDisplayItem(user, null))
            }

        }

        mVideoAdapter.notifyDataSetChanged()
        if(mVideoDatas.size > 0){
            setContentVideoView(mRootView.findViewById<CLVideoView11>(R.id.focusVideoView), mVideoDatas[0].mIContent)
        }
    }


    /**
     * Stored even when a focus video blocks the tile update, so getActiveSpeaker always reports
     * the last speaker.
     */
    private var currentActiveSpeaker:IUser? = null
    /**
     * Moves the click flag onto the speaker's tiles. Each clicked tile is cleared and each tile of
     * the speaker is set, so a tile that was already clicked for the speaker stays set. The last
     * of each is redrawn. The focus view changes only when the speaker has a tile.
     */
    override fun onActiveSpeaker(activeSpeaker:IUser?) {
        currentActiveSpeaker = activeSpeaker
        if(ConfRoom.instance.focusVideoInfo == null){
            var itemDisplayItem:VideoDisplayItem? = null
            var displayItem:VideoDisplayItem? = null

            mVideoDatas.forEach {item ->
                if(item.mClick){
                    item.mClick = false
                    displayItem = item
                }

                if(item.mUser?.ID == activeSpeaker?.ID){
                    item.mClick = true
                    itemDisplayItem = item
                }
            }

            val pos = mVideoDatas.indexOf(itemDisplayItem)
            val prePos = mVideoDatas.indexOf(displayItem)
            mVideoAdapter?.notifyItemChanged(pos)
            mVideoAdapter?.notifyItemChanged(prePos)

            if(itemDisplayItem != null){
                setContentVideoView(mRootView.findViewById<CLVideoView11>(R.id.focusVideoView), itemDisplayItem?.mIContent)
            }
        }
    }

    override fun getActiveSpeaker(): IUser? {
        return currentActiveSpeaker
    }


    /**
     * Adds an empty tile without checking for an existing one, so a user who joins twice gets two
     * tiles.
     */
    override fun userJoin(user: IUser?) {
        mVideoDatas.add(VideoDisplayItem(user, null))
        mVideoAdapter?.notifyItemInserted(mVideoDatas.size-1)
    }

    /**
     * Removes the first tile with that user ID. pos is -1 when none exists, and nothing changes.
     */
    override fun userLeave(user: IUser?) {
        var itemModel:VideoDisplayItem? = null
        for (item in mVideoDatas) {
            if(item.mUser?.ID == user?.ID){
                itemModel = item
                break
            }
        }
        val pos = mVideoDatas.indexOf(itemModel)

        itemModel?.let {
            mVideoDatas.remove(it)
        }
        if (pos != -1) {
            mVideoAdapter?.notifyItemRemoved(pos)
        }
    }

    override fun setToolMenuState(isShow: Boolean) {
    }

    /**
     * A null content clears the view, with mirroring off and a null track.
     */
    private fun setContentVideoView(view: CLVideoView11, content: IContent?) {
        view.run {
            setContent(content)
            setMirror(content?.mirror() ?: false)
            setVideoTrack(content?.mediaTrack)
        }
    }

    private fun initView() {

        val mPagingScrollHelper =
            PagingScrollHelper()
        // On each page change, the visible range decides playback. If the last visible position
        // lies past the end of the list, every tile's content is paused, including Producer
        // content. Otherwise tiles from the first to the last visible position resume, and all
        // others pause except Producer content. Example: with six tiles and positions 0 to 3
        // visible, tiles 0 to 3 resume and tiles 4 and 5 pause.
        mPagingScrollHelper.setOnPageChangeListener(object : PagingScrollHelper.onPageChangeListener {
            override fun onPageChange(i: Int) {
                logger.debug("setOnPageChangeListener  current index = $i")
                mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList)?.run {
                    val manager = layoutManager
                    if (manager is LinearLayoutManager) {
                        logger.debug("setOnPageChangeListener firstCompletelyVisiblePosition = ${manager.findFirstCompletelyVisibleItemPosition()}  firstVisiblePosition = ${manager.findFirstVisibleItemPosition()}   lastCompletelyVisiblePosition = ${manager.findLastCompletelyVisibleItemPosition()} lastVisiblePosition = ${manager.findLastVisibleItemPosition()}")
                        if(mVideoDatas.size < manager.findLastVisibleItemPosition()+1){
                            mVideoDatas.forEach { it->
                                it.mIContent?.pause(it.mIContent?.contentAppData)
                            }
                            return
                        }

                        val subList = mVideoDatas.subList(manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition()+1)
                        logger.debug("sublist size = ${subList.size} mDatas Size = ${mVideoDatas.size}")
                        subList.forEach { displayItem ->
                            displayItem.mIContent?.resume(displayItem.mIContent?.contentAppData)
                        }
                        mVideoDatas.filterIndexed { index, mutableListItem ->
                            !(index >= manager.findFirstVisibleItemPosition() && index <= manager.findLastVisibleItemPosition()) }.forEach { displayItem ->
                            if(displayItem.mIContent !is Producer){
                                displayItem.mIContent?.pause(displayItem.mIContent?.contentAppData)
                            }
                        }
                    }
                }
            }
        })

        mPagingScrollHelper.setUpRecycleView(mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList))
        // Tile height is a quarter of the current screen width, or 0 when resources are missing.
        // Example: a 1080 px wide screen gives 270.
        mVideoAdapter.itemHeight = (mContext.resources?.displayMetrics?.widthPixels?: 0) / 4
        mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList)?.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList)?.adapter = mVideoAdapter


        mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList)
            .setConfigurationChangedListener(object : ConfigurationChangedListener {
                // Pauses tiles from index 4 onward and sets the adapter again. Only a list already
                // on a GridLayoutManager is rebuilt for the new orientation, and the paging
                // helper's updateLayoutManger is then called.
                override fun onConfigurationChanged(newConfig: Configuration) {
                    mVideoDatas.forEachIndexed { index, videoDisplayItem ->
                        if(index > 3){
                            videoDisplayItem.mIContent?.pause(videoDisplayItem.mIContent?.contentAppData)
                        }
                    }
                    mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList)?.adapter = mVideoAdapter

                    if (mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList).layoutManager is GridLayoutManager) {
                        configRecyclerViewLayoutManager(newConfig)
                    }
                    mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList).pagingScrollHelper?.updateLayoutManger()
                }
            })
        mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList)
            .pagingScrollHelper = mPagingScrollHelper
        // Clicks on fullView, clicks on tiles and touches on the list all go to
        // mLocalClickListener. Until setOnLocalClickListener is called, these events are dropped.
        mRootView.findViewById<View>(R.id.fullView)?.setOnClickListener { view ->
            mLocalClickListener?.onClick(view)
        }
        mVideoAdapter?.setItemClickListener(
            View.OnClickListener { view ->
                mLocalClickListener?.onClick(view)
            }
        )
        mVideoAdapter?.setItemClickVideo(object :MyAdapter.OnItemClickVideo{
            override fun onItemClickVideo(pos: Int, videoDisplayItem: VideoDisplayItem) {
                // A tapped tile takes the focus view at once unless a focus video is imposed.
                if(ConfRoom.instance.focusVideoInfo == null){
                    setContentVideoView(mRootView.findViewById<CLVideoView11>(R.id.focusVideoView), videoDisplayItem.mIContent)
                }
            }
        })

        mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList)?.setOnTouchListener(object :
            View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {

                // Only ACTION_DOWN is forwarded, with the list as the view. Returning false leaves
                // the event unconsumed, so scrolling and tile clicks still proceed.
                if(event.action == MotionEvent.ACTION_DOWN){
                    mLocalClickListener?.onClick(view)
                }
                return false
            }
        })
    }

    /**
     * Landscape gives two rows with a height of half the screen width, so 1080 px gives 540. Any
     * other orientation gives four rows and an itemHeight of -1.
     */
    private fun configRecyclerViewLayoutManager(newConfig: Configuration?) {
        if(newConfig == null){
            return
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mVideoAdapter.itemHeight = (mContext.resources?.displayMetrics?.widthPixels?: 0) / 2
            mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList)?.layoutManager =
                MyGridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false)
        } else {
            mVideoAdapter.itemHeight = -1
            mRootView.findViewById<MyRecyclerView>(R.id.mRVVideoList)?.layoutManager =
                MyGridLayoutManager(mContext, 4, GridLayoutManager.HORIZONTAL, false)
        }
    }

}
