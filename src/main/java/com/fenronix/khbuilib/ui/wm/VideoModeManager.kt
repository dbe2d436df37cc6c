/*
 * Manages the room's video area. It inflates a ViewStub into a layout whose ViewPager holds three
 * video views, and keeps one of them as the live view. Room events (users joining and leaving,
 * video and audio content, active speaker, focus, shares) are stored in a user map and a shared
 * content list, and each is forwarded to the live view. Pages change only through switchMode,
 * because the pager swallows touches. When the pager settles on a new page, the old view is
 * cleared and the new one is rebuilt from the stored users, contents, focus and active speaker.
 * While a share is open, mode switches are ignored.
 */
package com.fenronix.khbuilib.ui.wm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout

import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.ConfRoom
import com.fenronix.khbuilib.ui.Session
import com.fenronix.khbuilib.ui.VideoFocusActivity
import com.fenronix.khbuilib.ui.view.ActiveSpeakerView3
import com.fenronix.khbuilib.ui.view.LandscapeGalleryViewH
import com.fenronix.khbuilib.ui.view.LandscapeGalleryViewNew
import com.fenronix.khbuilib.ui.view.LandscapeGalleryViewStart
import com.fenronix.khbuilib.ui.view.NoTouchViewPager
import com.fenronix.khbuilib.ui.view.WhiteboardClickListener
import com.fenronix.khbuilib.ui.view.WhiteboardFileChooser
import com.fenronix.khbuilib.ui.view.WhiteboardWebView
import com.fenronix.khbuilib.ui.view.recyclerview.adapter.VideoDisplayItem
import com.fenronix.media.Consumer
import com.fenronix.media.DefaultContent
import com.fenronix.media.IContent
import com.fenronix.media.IUser
import com.fenronix.media.Logger
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation
import com.fenronix.media.handlers.dcenter.bean.FocusVideoInfo
import com.fenronix.media.handlers.webRtc.CLVideoView11

class VideoModeManager(context: Context, viewStub: ViewStub) {

    /** The room activity's video area: its incubatorViewStub. */
    constructor(activity: Activity) : this(activity, activity.findViewById<ViewStub>(R.id.incubatorViewStub))

    /** Builds the manager from the room layout's parts; the video area is the given ViewStub. */
    class Builder {
        // Both suppliers are kept unevaluated and are only invoked inside build().
        private var context: (() -> Context)? = null
        private var viewStub: (() -> ViewStub)? = null

        fun context(context: () -> Context) = apply { this.context = context }
        fun whiteboardView(view: () -> View?) = this
        fun activityheight(height: () -> Int) = this
        fun bottomview(view: () -> View) = this
        fun releativeId(view: () -> View) = this
        fun rootConstraintlayoutId(layout: () -> ConstraintLayout) = this
        fun viewStubId(viewStub: () -> ViewStub) = apply { this.viewStub = viewStub }
        // Throws NullPointerException if context or viewStubId was never called.
        fun build() = VideoModeManager(context!!(), viewStub!!())
    }
    private val logger: Logger by lazy { Logger(VideoModeManager::class.java) }
    private var context: Context = context
    private var mRootView: View? = null

    companion object {

        /**
         * switchMode maps MODE_PIP, MODE_right and MODE_GALLERY to pages 0, 1 and 2, and the page
         * listener maps back the same way; MODE_ACTIVE_SPEAKER has no page here.
         */
        const val MODE_ACTIVE_SPEAKER = "active"
        const val MODE_PIP = "thumbnail"
        const val MODE_GALLERY = "gallery"
        const val MODE_right="mode_right"

        /**
         * Held in the companion, so one list is shared by every VideoModeManager instance;
         * userLeave, dealWithContent, addIContents and clear edit it, and each newly shown page
         * reads it through switch().
         */
        val mIContents: ArrayList<IContent> by lazy { arrayListOf<IContent>() }
    }

    /**
     * The pager views read isBack when first built, which happens during init through
     * mModeViewDatas, so they get the value false; a later setIsBack reaches only
     * mActiveSpeakerView.
     */
    private val mGalleryView: LandscapeGalleryViewNew by lazy { LandscapeGalleryViewNew(isBack, context) }

    private val mGalleryViewH: KHBVideoView by lazy {LandscapeGalleryViewH(isBack, context) }

    private val mGalleryStartView: LandscapeGalleryViewStart by lazy { LandscapeGalleryViewStart(isBack, context) }


    /**
     * Not one of the pager pages; only setIsBack uses it, and it is built on that first call.
     */
    private val mActiveSpeakerView: ActiveSpeakerView3 by lazy { ActiveSpeakerView3(isBack, context) }

    /**
     * List order is page order: index 0, 1 and 2 of the pager.
     */
    private val mModeViewDatas: ArrayList<KHBVideoView> by lazy {
        val list = arrayListOf<KHBVideoView>()
        list.add(mGalleryView)
        list.add(mGalleryStartView)
        list.add(mGalleryViewH)
        list
    }

    private val mVideoViewAdapter: VideoViewAdapter by lazy { VideoViewAdapter(mModeViewDatas) }

    /**
     * Keyed by user id, so a repeated join replaces the earlier entry; the whole map is handed to
     * each newly shown page.
     */
    private val mUsers: HashMap<String, IUser> by lazy {
        HashMap<String, IUser>()
    }



    /**
     * Starts as MODE_PIP to match page 0, which is shown after init.
     */
    var currentMode: String = MODE_PIP ///当前处于视图模式
    private var isBack: Boolean = false
    private var mCurrentView: KHBVideoView? = null
    /**
     * currentPagerPosition follows onPageSelected, while lastPagerPosition is the page whose view
     * is live; the two are compared when scrolling stops, so the swap runs once per real page
     * change.
     */
    private var currentPagerPosition = 0
    private var lastPagerPosition = 0

    /**
     * These three are remembered so that a newly shown page can be given the same active speaker
     * and focus.
     */
    private var mCurrentActiveSpeaker: IUser? = null
    private var mCurrentFocusVideo: IContent? = null
    private var mCurrentFocusUser: IUser? = null
    private var isLockLayout = false
    private var isOpenShare = false

    private var listener: LocalClickListener? = null

    /** A tapped tile that shows video opens in VideoFocusActivity; every other tap goes to the room's listener. */
    private val localClickListener = object : LocalClickListener {
        override fun onClick(any: Any?) {
            val content = (any as? CLVideoView11)?.getContent()
            if (content == null) {
                listener?.onClick(any)
                return
            }
            Session.get().videoDisplayItem = VideoDisplayItem(content.user(), content)
            context.startActivity(Intent(context, VideoFocusActivity::class.java))
        }
    }
    /**
     * Inflation must come first, because every later findViewById runs on mRootView; reading
     * mModeViewDatas here builds all three page views.
     */
    init {
        viewStub.setLayoutResource(R.layout.view_show_video)
        mRootView = viewStub.inflate()

        mCurrentView = mModeViewDatas[0]
        mModeViewDatas.forEach { it.setOnLocalClickListener(localClickListener) }

        // Consumes every touch so the user cannot swipe; pages change only through setCurrentItem
        // in switchMode.
        mRootView?.findViewById<NoTouchViewPager>(R.id.vsvViewPager)?.setOnTouchListener(object :
            View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return true
            }

        })
        mRootView?.findViewById<NoTouchViewPager>(R.id.vsvViewPager)?.adapter = mVideoViewAdapter
        mRootView?.findViewById<NoTouchViewPager>(R.id.vsvViewPager)
            ?.addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    // Acts only once scrolling comes to rest, so an animated setCurrentItem leads
                    // to a single swap to the final page.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {// 处理滑动结束后的逻辑
                        if (lastPagerPosition != currentPagerPosition) {
                            lastPagerPosition = currentPagerPosition
                            currentMode = when (currentPagerPosition) {
                                0 -> {
                                    // Only a host or joint host in main mode broadcasts the
                                    // layout; page 1 (MODE_right) is never broadcast.
                                    if ((ConfRoom.instance.seltIsHost() || ConfRoom.instance.seltIsJointHost()) && ConfRoom.instance.confIsMainMode()) {
                                        MsgSendTransferStation.instance.changeLayout(MODE_PIP)
                                    }
                                    MODE_PIP
                                }
                                2 -> {
                                    if ((ConfRoom.instance.seltIsHost() || ConfRoom.instance.seltIsJointHost()) && ConfRoom.instance.confIsMainMode()) {
                                        MsgSendTransferStation.instance.changeLayout(MODE_GALLERY)
                                    }
                                    MODE_GALLERY
                                }
                                else -> MODE_right
                            }

                            // The speaker is read from the old view before clear(), otherwise it
                            // would be lost; the new view is then rebuilt from mUsers and the
                            // shared content list.
                            mCurrentActiveSpeaker = mCurrentView?.getActiveSpeaker()
                            mCurrentView?.clear()
                            mCurrentView = mModeViewDatas[currentPagerPosition]
                            mCurrentView?.switch(mUsers, mIContents)
                            //focus处理

                            if (ConfRoom.instance.getFocusVideoInfo() != null) {
                                focusVideo(ConfRoom.instance.getFocusVideoInfo(), mCurrentFocusVideo)
                                focusUser(
                                    ConfRoom.instance.getFocusVideoInfo(),
                                    mCurrentFocusVideo,
                                    mCurrentFocusUser
                                )
                            }
                            //activeSpeaker
                            mCurrentView?.onActiveSpeaker(mCurrentActiveSpeaker)

                            // The newly live view is bound to the local listener, which routes
                            // video taps to VideoFocusActivity.
                            mCurrentView?.setOnLocalClickListener(localClickListener)
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    // 页面选中时的逻辑
                    currentPagerPosition = position
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // 滑动过程中的逻辑
                }

            })
        // Taps on the root of the video area go straight to the room's listener.
        mRootView?.setOnClickListener {
            listener?.onClick(it)
        }

    }


    fun userJoin(user: IUser?) {
        if (user == null) {
            return
        }

        // The user is stored even though only the live view is told; a later page change passes
        // mUsers to whichever view is shown next.
        mUsers[user.id] = user
        mCurrentView?.userJoin(user)

    }

    fun userLeave(user: IUser?) {
        if (user == null) {
            return
        }

        mUsers.remove(user.id)
        // Every content of that user is also dropped from the shared list, so a page shown later
        // will not display it.
        mIContents.removeAll { it.user()?.id == user.id }
        mCurrentView?.userLeave(user)


    }

    /**
     * A Consumer matches when either its own id or its producerId equals the focus info's
     * producerId or consumerId; any other content matches only by its own id.
     */
    private fun isFocusVideo(content: IContent): Boolean {
        val producerId = ConfRoom.instance.getFocusVideoInfo()?.producerId
        val consumerIdOrOtherId = ConfRoom.instance.getFocusVideoInfo()?.consumerId

        return if (content is Consumer) {
            content.id == consumerIdOrOtherId
                    || content.id == producerId
                    || content.producerId == consumerIdOrOtherId
                    || content.producerId == producerId
        } else {
            content.id == consumerIdOrOtherId
                    || content.id == producerId
        }
    }


    /**
     * Null content and screen-share content are ignored. Video content updates the shared list and
     * is then forwarded to the live view. Audio is only paused or resumed and is never stored or
     * forwarded. Any other kind does nothing.
     */
    fun dealWithContent(isOpen: Boolean, content: IContent?, isJoin: Boolean) {
        logger.debug("dealWithContent ")
        if (content == null) {
            return
        }

        if (content.contentAppData?.source == "screen") {
            //屏幕分享item不进行处理
            return
        }

        logger.debug(
            "dealWithContent " +
                    "isOpen = $isOpen " +
                    "nickName = ${content.user()?.iNickname}" +
                    " content id = ${content.id} " +
                    "kind = ${content.iKind} source = ${content.contentAppData?.source}"
        )



        when (content.iKind) {
            "video" -> {

                // A closed video is removed even when isOpen is true.
                if (content.closed()) {
                    mIContents.remove(content)
                } else {
                    if (isOpen) {
                        addIContents(content)
                    } else {
                        mIContents.remove(content)
                    }
                }


                mCurrentView?.dealWithContent(content, isOpen, isJoin)
            }
            "audio" -> {
                if (isOpen) {
                    if (content.paused()) {
                        content.resume(content.contentAppData)
                    }
                } else {
                    // Pausing is skipped for audio that is already closed.
                    if (!content.closed()) {
                        content.pause(content.contentAppData)
                    }
                }
            }
        }


    }

    /**
     * A DefaultContent for the same user is replaced in place, keeping its position: with
     * [DefaultContent(A), X], a new video of A gives [video A, X]. Otherwise the content is
     * appended unless an equal entry is already present, so adding the same content twice leaves
     * one copy.
     */
    fun addIContents(newContent: IContent) {
        var isExist = false
        var index = 0
        for (content in mIContents) {
            val userId = newContent.user()?.id ?: ""
            if (content is DefaultContent && content.user.id == userId) {
                mIContents[index] = newContent
                return
            }

            isExist = content == newContent
            if (isExist) {
                break
            }
            index += 1
        }

        if (!isExist) {
            mIContents.add(newContent)
        }

    }

    /**
     * The room listener gets taps that are not on a video tile; the live view keeps the local
     * listener, which makes that choice.
     */
    fun setOnLocalClickListener(listener: LocalClickListener) {
        this.listener = listener

        mCurrentView?.setOnLocalClickListener(localClickListener)
    }


    fun setIsBack(isBack: Boolean) {
        this.isBack = isBack

        mActiveSpeakerView.isBack(isBack)

    }

    /**
     * newConfig is not read; the live view simply redraws.
     */
    fun onConfigurationChanged(newConfig: Configuration?) {
        mCurrentView?.refreshUI()
    }

    fun openShare(isLocal: Boolean, shareType: String, extras: Any?) {
        // Whiteboard and document shares need API 24 plus the room's feature switch, application
        // and webpage shares need API 21, and any other type counts as incompatible.
        val isCompatible = when (shareType) {
            "whiteboard" -> {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && ConfRoom.instance.functionSwitch("whiteboardShare")
            }
            "document" -> {

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && ConfRoom.instance.functionSwitch("documentShare")
            }
            "application", "webpage" -> {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            }
            else -> {
                //该版本不兼容此分享功能
                false
            }
        }

        // switchMode must run before isOpenShare is set, because switchMode returns at once while
        // a share is open. The share appears in mGalleryView (page 0). A second compatible call
        // while a share is open does nothing; refreshShare updates it instead.
        if (!isOpenShare && isCompatible) {
            switchMode(MODE_PIP)

            isOpenShare = true
            mGalleryView.openShare(isLocal, shareType, extras)
        }

        // An incompatible type marks the gallery view whatever the share state is; closeShare
        // clears that mark.
        if (!isCompatible) {
            mGalleryView.systemIncompatibility(true)
        }

    }

    /**
     * Shows the upload overlay over the pager and loads the local or cloud document page in its
     * web view; a whiteboard click of type 3 closes the overlay again.
     */
    fun openUploadDoc(isLocal: Boolean, whiteboardFileChooser: WhiteboardFileChooser) {
        //打开文件上传页面,用户选择上传
        mRootView?.findViewById<FrameLayout>(R.id.flShareGroup)?.visibility = View.VISIBLE

        mRootView?.findViewById<FrameLayout>(R.id.flShareGroup)
            ?.findViewById<WhiteboardWebView>(R.id.shareView)
            ?.whiteboardClickListener = object : WhiteboardClickListener {
            override fun onWhiteboardLoaded() {

            }

            override fun onWhiteboardClick(type: Int, data: String) {
                if (type == 3) {
                    closeUpload()
                }
            }
        }
        mRootView?.findViewById<FrameLayout>(R.id.flShareGroup)
            ?.findViewById<WhiteboardWebView>(R.id.shareView)
            ?.setWhiteboardFileChooser(whiteboardFileChooser)

        if (isLocal) {
            mRootView?.findViewById<FrameLayout>(R.id.flShareGroup)
                ?.findViewById<WhiteboardWebView>(R.id.shareView)
                ?.openShare(true, "local-doc")
        } else {
            mRootView?.findViewById<FrameLayout>(R.id.flShareGroup)
                ?.findViewById<WhiteboardWebView>(R.id.shareView)
                ?.openShare(true, "cloud-doc")
        }
    }

    fun closeUpload() {
        // Release and hiding are posted to the UI thread; if context is not an AppCompatActivity,
        // nothing happens.
        val activity = context as? AppCompatActivity
        activity?.runOnUiThread() {
            mRootView?.findViewById<FrameLayout>(R.id.flShareGroup)
                ?.findViewById<WhiteboardWebView>(R.id.shareView)
                ?.release()
            mRootView?.findViewById<FrameLayout>(R.id.flShareGroup)?.visibility = View.GONE
        }
    }

    fun isUpload(): Boolean {
        // True while the upload overlay is shown.
        return mRootView?.findViewById<FrameLayout>(R.id.flShareGroup)?.visibility == View.VISIBLE
    }

    fun refreshShare(isLocal: Boolean, shareType: String, extras: Any?) {
        // Only updates a share that openShare has already opened.
        if (isOpenShare) {
            mGalleryView.openShare(isLocal, shareType, extras)
        }
    }

    /**
     * Synchronized on this manager. The incompatibility mark is always cleared, but the share
     * itself closes only when one is open or when isFocus forces it.
     */
    @Synchronized
    fun closeShare(isFocus: Boolean = false) {
        mGalleryView.systemIncompatibility(false)

        if (!isOpenShare && !isFocus) {
            return
        }

        isOpenShare = false
        mGalleryView.closeShare()

    }

    fun clearShareData() {
        mGalleryView.clearLocalShare()
    }

    /**
     * Ignored entirely while a share is open, including the currentMode update. An unmapped mode
     * such as MODE_ACTIVE_SPEAKER still sets currentMode and shows the pager, but leaves the page
     * unchanged. The view swap itself happens later in the page listener, and only if the page
     * differs.
     */
    fun switchMode(mode: String) {
        Log.v("khbactivity888","isOpenShare=="+isOpenShare)
        if (isOpenShare) {
            return
        }

        currentMode = mode
        Log.v("khbactivity888","监听到operaeventdata视图转换"+mode)

        mRootView?.findViewById<NoTouchViewPager>(R.id.vsvViewPager)?.visibility = View.VISIBLE
        when (mode) {
            MODE_PIP -> {
                    Log.v("khbactivity888","监听到operaeventdata视图转换"+"0")
                    mRootView?.findViewById<NoTouchViewPager>(R.id.vsvViewPager)
                        ?.setCurrentItem(0, true)

            }

            MODE_GALLERY -> {
                Log.v("khbactivity888","监听到operaeventdata视图转换"+"2")
                mRootView?.findViewById<NoTouchViewPager>(R.id.vsvViewPager)
                    ?.setCurrentItem(2, true)
            }

            MODE_right->{
                Log.v("khbactivity888","监听到operaeventdata视图转换1")
                mRootView?.findViewById<NoTouchViewPager>(R.id.vsvViewPager)
                    ?.setCurrentItem(1, true)
            }
        }

        mCurrentView?.setOnLocalClickListener(localClickListener)
    }

    fun lockLayout(isLock: Boolean) {
        mRootView?.findViewById<NoTouchViewPager>(R.id.vsvViewPager)?.setNoScroll(true);
    }

    fun clear() {
        // Any open share is closed first; then the shared content list and the live view are
        // emptied, while mUsers is kept.
        closeShare()
        mIContents.clear()
        mCurrentView?.clear()

    }

    fun updateWhiteboardToolBarStatus() {
        // Acts only when the live view is an ActiveSpeakerView3.
        if (mCurrentView is ActiveSpeakerView3) {
            (mCurrentView as ActiveSpeakerView3).updateWhiteboardToolBarStatus()
        }
    }

    fun activeSpeaker(user: IUser?) {
        // Stored so that the same speaker can be handed to the next page shown.
        mCurrentActiveSpeaker = user
        logger.debug("activeSpeaker userNickName = ${user?.iNickname}")
        mCurrentView?.onActiveSpeaker(user)
    }

    fun setToolMenuState(isShow: Boolean) {
        mCurrentView?.setToolMenuState(isShow)
    }

    fun refreshView() {
        mCurrentView?.refreshUI()
    }

    fun setWhiteboardFileChooser(whiteboardFileChooser: WhiteboardFileChooser) {
        // The chooser is passed on only while page 0's view, a LandscapeGalleryViewNew, is live.
        if (mCurrentView is LandscapeGalleryViewNew) {
            (mCurrentView as LandscapeGalleryViewNew).setWhiteboardFileChooser(whiteboardFileChooser)
        }
    }

    fun focusVideo(focusVideoInfo: FocusVideoInfo?, video: IContent?) {
        // video is stored so it can be reapplied after a page change.
        mCurrentFocusVideo = video
        mCurrentView?.focusVideo(focusVideoInfo, video)
    }

    fun delfocusVideo() {
        mCurrentView?.delFocusVideo()
    }


    /**
     * Only user reaches the view; focusVideoInfo is not passed on, and video is just stored.
     */
    fun focusUser(focusVideoInfo: FocusVideoInfo?, video: IContent?, user: IUser?) {
        mCurrentFocusVideo = video
        mCurrentFocusUser = user
        mCurrentView?.focusUser(user)
    }

    fun selectVideoInActive(content: IContent?) {
        mCurrentView?.selectVideoInActive(content)
    }
    fun CancleselectVideoInActive(content: IContent?) {
        mCurrentView?.selectVideoInActive(content)
    }

    fun activeSpeaker(userId: String) {

    }
}
