/*
 * Drives a meeting toolbar that exists in two layouts, a landscape one and a vertical one, each
 * inflated from its ViewStub the first time it is touched. Construction inflates both, because
 * initView reaches into both layouts. initView shows the layout that matches the orientation,
 * records it as the current view, and gives each item in both layouts a string tag and the one
 * shared click listener, pairing most tabs with their twin through bindView. Later calls flip tab
 * states on both layouts by key, show, hide or tap the current layout, or write room, network and
 * audio details into the vertical layout only.
 */
package com.fenronix.khbuilib.ui.wm

import android.content.Context
import android.hardware.Camera
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.chat.ChatData
import com.fenronix.khbuilib.ui.view.TabItem
import com.fenronix.khbuilib.ui.widget.MenuText
import com.fenronix.khbuilib.utils.DisplayUtils

/**
 * Any orientation other than HORIZONTAL (0) selects the vertical layout in initView.
 */
class KHBMenuManager(
    context: Context,
    horizontalViewStub: ViewStub,
    verticalViewStub: ViewStub,
    orientation: Int
) {
    private var isInflateH: Boolean = false
    private var isInflateV: Boolean = false
    /**
     * The layout chosen by orientation; initView assigns it on both branches, so it is non-null
     * once construction ends, which the !! in menuVisibility relies on.
     */
    private var mCurrentView: View? = null

    companion object {
        const val HORIZONTAL = 0//横屏
        const val VERTICAL = 1//竖屏
    }

    private var mOrientation: Int = VERTICAL

    /**
     * One listener instance, built with this manager, is attached to every clickable item in both
     * layouts.
     */
    private val viewClickListener by lazy { ViewClickListener(this) }

    /**横屏菜单控制器*/
    private val hView: View by lazy {
        // Lazy, so inflate runs at most once: a ViewStub leaves its parent when inflated and
        // cannot be inflated again, and later initView calls from switchOrientation reuse this
        // view.
        isInflateH = true
        horizontalViewStub.setLayoutResource(R.layout.menu_khb_landscape)
        horizontalViewStub.setInflatedId(R.id.menu_khb_landscape)
        horizontalViewStub.inflate()
    }

    /**竖屏菜单控制器*/
    private val vView: View by lazy {
        // Same one-time inflation as hView, for the vertical layout.
        isInflateV = true
        verticalViewStub.setLayoutResource(R.layout.menu_khb_vertical)
        verticalViewStub.setInflatedId(R.id.menu_khb_vertical)
        verticalViewStub.inflate()
    }


    internal var iKHBMenu: IKHBMenu? = null
        private set
    /**
     * The only way to set iKHBMenu from outside, since its setter is private; a later call
     * replaces the earlier listener.
     */
    fun setMenuActionListener(ikhbMenu: IKHBMenu) {
        iKHBMenu = ikhbMenu
    }

    init {
        mOrientation = orientation
        //初始化菜单item
        initView(mOrientation)
    }

    /**
     * Runs from init and again on every switchOrientation; besides choosing the visible layout it
     * reruns all tag, bindView and listener setup each time.
     */
    private fun initView(orientation: Int) {
        when (orientation) {
            HORIZONTAL -> {
                vView.visibility = View.GONE
                hView.visibility = View.VISIBLE

                mCurrentView = hView
            }
            else -> {
                hView.visibility = View.GONE
                vView.visibility = View.VISIBLE

                mCurrentView = vView
            }
        }
        // Each block below gives both copies of a tab the same tag, binds each copy to its twin in
        // the other layout, and attaches the shared listener.
        hView.findViewById<TabItem>(R.id.mTISound).tag = "sound"
        vView.findViewById<TabItem>(R.id.mTISound).tag = "sound"

        hView.findViewById<TabItem>(R.id.mTISound).bindView(vView.findViewById(R.id.mTISound))
        vView.findViewById<TabItem>(R.id.mTISound).bindView(hView.findViewById(R.id.mTISound))

        hView.findViewById<TabItem>(R.id.mTISound).setOnClickListener(viewClickListener)
        vView.findViewById<TabItem>(R.id.mTISound).setOnClickListener(viewClickListener)

        hView.findViewById<TabItem>(R.id.mTISpeak).tag = "speak"
        vView.findViewById<TabItem>(R.id.mTISpeak).tag = "speak"

        hView.findViewById<TabItem>(R.id.mTISpeak).bindView(vView.findViewById(R.id.mTISpeak))
        vView.findViewById<TabItem>(R.id.mTISpeak).bindView(hView.findViewById(R.id.mTISpeak))

        vView.findViewById<TabItem>(R.id.mTISpeak).setOnClickListener(viewClickListener)
        hView.findViewById<TabItem>(R.id.mTISpeak).setOnClickListener(viewClickListener)

        hView.findViewById<TabItem>(R.id.mTISCamera).tag = "switch_camera"
        vView.findViewById<TabItem>(R.id.mTISCamera).tag = "switch_camera"

        hView.findViewById<TabItem>(R.id.mTISCamera).bindView(vView.findViewById(R.id.mTISCamera))
        vView.findViewById<TabItem>(R.id.mTISCamera).bindView(hView.findViewById(R.id.mTISCamera))

        // The switch-camera tab shows in both layouts only when the device reports more than one
        // camera; with 0 or 1 it is GONE.
        if (Camera.getNumberOfCameras() > 1) {
            hView.findViewById<TabItem>(R.id.mTISCamera).visibility = View.VISIBLE
            vView.findViewById<TabItem>(R.id.mTISCamera).visibility = View.VISIBLE
        } else {
            hView.findViewById<TabItem>(R.id.mTISCamera).visibility = View.GONE
            vView.findViewById<TabItem>(R.id.mTISCamera).visibility = View.GONE
        }


        hView.findViewById<TabItem>(R.id.mTISCamera).setOnClickListener(viewClickListener)
        vView.findViewById<TabItem>(R.id.mTISCamera).setOnClickListener(viewClickListener)

        hView.findViewById<TabItem>(R.id.mTIViewMode).tag = "video_mode"
        vView.findViewById<TabItem>(R.id.mTIViewMode).tag = "video_mode"

        hView.findViewById<TabItem>(R.id.mTIViewMode).bindView(vView.findViewById(R.id.mTIViewMode))
        vView.findViewById<TabItem>(R.id.mTIViewMode).bindView(hView.findViewById(R.id.mTIViewMode))

        hView.findViewById<TabItem>(R.id.mTIViewMode).setOnClickListener(viewClickListener)
        vView.findViewById<TabItem>(R.id.mTIViewMode).setOnClickListener(viewClickListener)

        hView.findViewById<TabItem>(R.id.mTIVideo).tag = "video"
        vView.findViewById<TabItem>(R.id.mTIVideo).tag = "video"

        hView.findViewById<TabItem>(R.id.mTIVideo).bindView(vView.findViewById(R.id.mTIVideo))
        vView.findViewById<TabItem>(R.id.mTIVideo).bindView(hView.findViewById(R.id.mTIVideo))

        hView.findViewById<TabItem>(R.id.mTIVideo).setOnClickListener(viewClickListener)
        vView.findViewById<TabItem>(R.id.mTIVideo).setOnClickListener(viewClickListener)

        hView.findViewById<TabItem>(R.id.mTIShare).tag = "share"
        vView.findViewById<TabItem>(R.id.mTIShare).tag = "share"

        hView.findViewById<TabItem>(R.id.mTIShare).bindView(vView.findViewById(R.id.mTIShare))
        vView.findViewById<TabItem>(R.id.mTIShare).bindView(hView.findViewById(R.id.mTIShare))


        hView.findViewById<TabItem>(R.id.mTIShare).setOnClickListener(viewClickListener)
        vView.findViewById<TabItem>(R.id.mTIShare).setOnClickListener(viewClickListener)

        // The user and more tabs get a tag and the listener but no bindView pairing.
        hView.findViewById<TabItem>(R.id.mTIUser).tag = "user"
        vView.findViewById<TabItem>(R.id.mTIUser).tag = "user"

        hView.findViewById<TabItem>(R.id.mTIUser).setOnClickListener(viewClickListener)
        vView.findViewById<TabItem>(R.id.mTIUser).setOnClickListener(viewClickListener)

        hView.findViewById<TabItem>(R.id.mTIMore).tag = "more"
        vView.findViewById<TabItem>(R.id.mTIMore).tag = "more"

        hView.findViewById<TabItem>(R.id.mTIMore).setOnClickListener(viewClickListener)
        vView.findViewById<TabItem>(R.id.mTIMore).setOnClickListener(viewClickListener)

        // The touch room's own items: reload, orientation and the toolbar's show/off switch.
        for ((id, tag) in listOf(R.id.mTIReload to "reload", R.id.mTIOrientation to "orientation", R.id.mTIShowOrOff to "show_or_off")) {
            // The three touch-room items get the same tag, twin binding and listener treatment as
            // the tabs above.
            hView.findViewById<TabItem>(id).tag = tag
            vView.findViewById<TabItem>(id).tag = tag
            hView.findViewById<TabItem>(id).bindView(vView.findViewById(id))
            vView.findViewById<TabItem>(id).bindView(hView.findViewById(id))
            hView.findViewById<TabItem>(id).setOnClickListener(viewClickListener)
            vView.findViewById<TabItem>(id).setOnClickListener(viewClickListener)
        }

        // The end button is only looked up in the vertical layout, so only that copy gets the
        // "end" tag and the listener.
        vView.findViewById<MenuText>(R.id.mEndConf).tag = "end"
        vView.findViewById<MenuText>(R.id.mEndConf).setOnClickListener(viewClickListener)

    }

    /** A locked room shows a lock before the room name. */
    fun setLockMeeting(isLock: Boolean) {
        // Resource id 0 means no drawable, so an unlocked room clears the left icon.
        vView.findViewById<MenuText>(R.id.roomName)
            .setCompoundDrawablesWithIntrinsicBounds(if (isLock) R.drawable.shape_lock else 0, 0, 0, 0)
    }

    fun roomName(roomName: String) {
        // The room name is written to the vertical layout only.
        vView.findViewById<MenuText>(R.id.roomName).text = DisplayUtils.wrapRoomID(roomName)
    }

    /**
     * Keys match the tags from initView except that the speak tab is chosen by "mic"; both copies
     * are updated, and any other key, such as "speak" or "user", does nothing. Example:
     * munuDefault("mic", false) passes false to setDefaultStatus on mTISpeak in both layouts.
     */
    fun munuDefault(menu: String, isDefault: Boolean) {
        when (menu) {
            "sound" -> {
                hView.findViewById<TabItem>(R.id.mTISound).setDefaultStatus(isDefault)
                vView.findViewById<TabItem>(R.id.mTISound).setDefaultStatus(isDefault)
            }
            "mic" -> {
                hView.findViewById<TabItem>(R.id.mTISpeak).setDefaultStatus(isDefault)
                vView.findViewById<TabItem>(R.id.mTISpeak).setDefaultStatus(isDefault)
            }
            "switch_camera" -> {
                hView.findViewById<TabItem>(R.id.mTISCamera).setDefaultStatus(isDefault)
                vView.findViewById<TabItem>(R.id.mTISCamera).setDefaultStatus(isDefault)
            }
            "video_mode" -> {
                hView.findViewById<TabItem>(R.id.mTIViewMode).setDefaultStatus(isDefault)
                vView.findViewById<TabItem>(R.id.mTIViewMode).setDefaultStatus(isDefault)
            }
            "video" -> {
                hView.findViewById<TabItem>(R.id.mTIVideo).setDefaultStatus(isDefault)
                vView.findViewById<TabItem>(R.id.mTIVideo).setDefaultStatus(isDefault)
            }
            "share" -> {
                hView.findViewById<TabItem>(R.id.mTIShare).setDefaultStatus(isDefault)
                vView.findViewById<TabItem>(R.id.mTIShare).setDefaultStatus(isDefault)
            }
            else -> {
            }
        }

    }

    /**
     * The badge shows whenever ChatData.unReadNum is not 0, and only in the layout picked here:
     * VERTICAL (1) updates the vertical badge and every other value the landscape one.
     */
    fun updateChatUnreadNum() {
        if (mOrientation == VERTICAL) {//竖屏
            if (ChatData.unReadNum == 0) {
                vView.findViewById<TextView>(R.id.mTvChatUnread).visibility = View.GONE
            } else {
                vView.findViewById<TextView>(R.id.mTvChatUnread).visibility = View.VISIBLE
            }
        } else {//横屏
            if (ChatData.unReadNum == 0) {
                hView.findViewById<TextView>(R.id.mTvChatUnread).visibility = View.GONE
            } else {
                hView.findViewById<TextView>(R.id.mTvChatUnread).visibility = View.VISIBLE
            }
        }
    }

    /**
     * The orientation is stored before initView so that later updateChatUnreadNum calls pick the
     * matching layout's badge.
     */
    fun switchOrientation(orientation: Int) {
        mOrientation = orientation
        initView(mOrientation)
    }

    /**
     * Shows only the current layout, then refreshes its unread badge from ChatData.
     */
    fun showMenu() {
        mCurrentView?.apply { this.visibility = View.VISIBLE }
        updateChatUnreadNum()
    }

    /**
     * Simulates a tap on a tab of the current layout, so the shared listener runs as if the user
     * pressed it. "1" is video, "2" switch camera, "3" speak, "4" share and "5" user; any other
     * string does nothing.
     */
    fun performClick(type: String) {
        if (type == "1") {//摄像头
            mCurrentView?.let {
                it.findViewById<TabItem>(R.id.mTIVideo)?.performClick()
            }
        } else if (type == "2") {//切换摄像头
            mCurrentView?.let {
                it.findViewById<TabItem>(R.id.mTISCamera)?.performClick()
            }
        } else if (type == "3") {//麦克风
            mCurrentView?.let {
                it.findViewById<TabItem>(R.id.mTISpeak)?.performClick()
            }
        } else if (type == "4") {//屏幕共享
            mCurrentView?.let {
                it.findViewById<TabItem>(R.id.mTIShare)?.performClick()
            }
        } else if (type == "5") {//成员
            mCurrentView?.let {
                it.findViewById<TabItem>(R.id.mTIUser)?.performClick()
            }
        }
    }

    /**
     * Returns the visibility that initView, showMenu or hintMenu last set on the current layout.
     */
    fun menuVisibility(): Int {
        return mCurrentView!!.visibility
    }


    /**
     * Hides only the current layout; initView already set the other one GONE.
     */
    fun hintMenu() {
        mCurrentView?.apply {
            this.visibility = View.GONE
        }
    }

    /**
     * 设置语音状态
     * */
    fun setAudioImgRes(isJoinAudio: Boolean) {
        //更新音频UI
        if (isJoinAudio) {//加入音频
            // Only the vertical speak tab changes. When joined, the default and status images are
            // the same, so the tab looks alike in both states; otherwise the default image is
            // unmute and the status image is mute.
            vView.findViewById<TabItem>(R.id.mTISpeak)
                .setStatusImage(R.mipmap.cl_tarbar_join_audio)
            vView.findViewById<TabItem>(R.id.mTISpeak)
                .setDefaultImage(R.mipmap.cl_tarbar_join_audio)
        } else {
            vView.findViewById<TabItem>(R.id.mTISpeak)
                .setDefaultImage(R.mipmap.cl_tarbar_unmute)
            vView.findViewById<TabItem>(R.id.mTISpeak)
                .setStatusImage(R.mipmap.cl_tarbar_mute)


        }
    }

    /** The remote-controlled room's menu state: network quality after the room name, speaker and share tabs. */
    fun setNetworkImg(res: Int) = vView.findViewById<TextView>(R.id.mTvNetwork).setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0)

    /**
     * A null value leaves the vertical network label empty.
     */
    fun setNetworkValue(value: String?) {
        vView.findViewById<TextView>(R.id.mTvNetwork).text = value
    }

    fun setNetworkValueColor(color: Int) = vView.findViewById<TextView>(R.id.mTvNetwork).setTextColor(color)

    /**
     * Reads the vertical copy of the sound tab; setAudioImg writes the same state to both copies
     * through munuDefault.
     */
    fun isAudio(): Boolean = vView.findViewById<TabItem>(R.id.mTISound).mIsDefault

    fun setAudioImg(isSpeaker: Boolean) = munuDefault("sound", isSpeaker)

    /** The touch room's menu also has reload, orientation and show/off (the tablet's room has none). */
    fun showTouchItems() = listOf(R.id.mTIReload, R.id.mTIOrientation, R.id.mTIShowOrOff).forEach {
        // Both layouts show the three items; nothing in this class hides them again.
        hView.findViewById<View>(it).visibility = View.VISIBLE
        vView.findViewById<View>(it).visibility = View.VISIBLE
    }

    /** The reload item shows its status image while the video area reloads. */
    fun showLoading(isLoading: Boolean) = vView.findViewById<TabItem>(R.id.mTIReload).setDefaultStatus(!isLoading)

    /** The show/off item flips; its status image tells that the toolbar is switched off. */
    fun switchShowOrOff() = vView.findViewById<TabItem>(R.id.mTIShowOrOff).run { setDefaultStatus(!mIsDefault) }

    /**
     * Share counts as on when the vertical share tab is not in its default state, so after
     * munuDefault("share", false) this returns true.
     */
    fun isShare(): Boolean = !vView.findViewById<TabItem>(R.id.mTIShare).mIsDefault
}
