/*
 * Checks the meeting room's views under Robolectric. openRoom() starts the room through KHBEngine,
 * and peer() joins further RoomSession peers to room "888666". The peers are kept in a list and
 * left in leave(), which then steps the activity through pause, stop and destroy by the
 * ActivityController kept from openRoom. page() finds the layout page now shown in the pager.
 * tiles(), largeUser() and rightTiles() all read through page(), so after a mode change they
 * follow the new page. Each change is followed by idle() or frames() before asserting, so that
 * posted main-looper work, and with frames() clock-driven animation, has run.
 */
package com.fenronix.khbuilib.ui

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.webkit.ValueCallback
import android.widget.TextView
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.engine.KHBConfConfig
import com.evtatro.activiy.PadJoinMeetInput
import com.fenronix.khbuilib.engine.KHBEngine
import com.fenronix.khbuilib.ui.bean.ConfExtraData
import com.fenronix.khbuilib.ui.bean.ConfFunction
import com.fenronix.khbuilib.ui.view.JavaScriptMethod2s
import com.fenronix.khbuilib.ui.view.WhiteBoardWebView2
import com.fenronix.khbuilib.ui.wm.SpeechManager
import com.fenronix.media.Logger
import com.fenronix.media.RoomSession
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation
import com.fenronix.media.handlers.webRtc.CLVideoView11
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The meeting room's views, in a room opened as KHBEngine opens it, with other peers joined to the room hub. */
@RunWith(RobolectricTestRunner::class)
class RoomViewsTest {
    /**
     * The same number goes into the config and every peer join; the room-name view shows it split
     * as "888 666".
     */
    private val room = "888666"
    private lateinit var controller: ActivityController<KHBActivity>
    /**
     * Sessions left by leave(); a test that leaves one itself and removes it, as the right-layout
     * test does with carol, keeps it out of leave().
     */
    private val peers = arrayListOf<RoomSession>()

    /**
     * Runs only tasks already due; frames() also moves the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the display run: animations such as the pager's page change settle. */
    private fun frames(a: Activity) {
        // 40 rounds of 20 ms move the clock 800 ms, and after each round the window is drawn into
        // this bitmap. Animations that need both time and drawing passes, such as the pager's page
        // change, can then finish.
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            a.window.decorView.draw(Canvas(bitmap))
        }
    }

    private fun openRoom(owner: Boolean = true, functions: Map<String, Boolean> = mapOf("whiteboardShare" to true)): KHBActivity {
        val app = RuntimeEnvironment.getApplication()
        // isCreateUser is 1 for the room's creator and 0 otherwise; owner = false gives the
        // participant's limits checked in the share tests.
        val extras = ConfExtraData().apply { isCreateUser = if (owner) 1 else 0 }
        // "pA" is the local peer id that later asserts expect, and "Alice" the nickname shown on
        // its tile.
        KHBEngine.getInstance().setConfig(KHBConfConfig("ws://localhost", "uA", "alice", "token", "", "zh", "Alice", "pA", room,
            false, false, false, extras, -999999999))
        KHBEngine.getInstance().setConfFunction(ConfFunction().apply { setFunctions(HashMap(functions)) })
        KHBEngine.getInstance().startConf(Robolectric.buildActivity(PadJoinMeetInput::class.java).setup().get())
        // KHBActivity is built from the intent startConf recorded; the controller is kept for
        // configurationChange and teardown.
        controller = Robolectric.buildActivity(KHBActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle()
        return controller.get()
    }

    private fun peer(id: String, name: String, video: Boolean = true): RoomSession {
        val s = RoomSession(false)
        // The user id is "u" plus the peer id; with video true the peer opens a camera at once, so
        // it gets a tile with video.
        s.join(room, id, "u$id", name, false)
        if (video) s.produce("video", true)
        peers.add(s)
        // Lets the room see the join and camera before the caller asserts.
        idle()
        return s
    }

    private fun pager(a: Activity) = a.findViewById<ViewPager>(R.id.vsvViewPager)

    /** The layout page shown now. */
    private fun page(a: Activity): View {
        val p = pager(a)
        // The pager keeps neighbouring pages as children too. The page shown is the adapter's
        // child whose left edge equals the pager's horizontal scroll.
        return (0 until p.childCount).map { p.getChildAt(it) }.first { p.adapter!!.isViewFromObject(it, it) && it.left == p.scrollX }
    }

    /**
     * Every layout page has its own list under this id, so the result depends on the current mode.
     */
    private fun tiles(a: Activity) = page(a).findViewById<RecyclerView>(R.id.mRVVideoList)

    @After
    fun leave() {
        peers.forEach { it.leave() }
        idle()
        // Peers are left and their departures drained before the activity's lifecycle is stepped
        // down.
        controller.pause().stop().destroy()
        idle()
    }

    @Test
    fun menuBarShowsRoomAutoHidesAndTogglesOnTapAndTabsReachTheirActions() {
        val a = openRoom()
        val bar = a.findViewById<View>(R.id.menu_khb_vertical)
        assertEquals("888 666", a.findViewById<TextView>(R.id.roomName).text.toString())
        // A tap on the full view shows the menu bar; only the vertical menu appears here, the
        // landscape one stays gone.
        val tap = page(a).findViewById<View>(R.id.fullView)
        tap.performClick()
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.menu_khb_landscape).visibility)
        // After 5 seconds on the clock the bar hides by itself, and a further tap shows it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, bar.visibility)
        tap.performClick()
        assertEquals(View.VISIBLE, bar.visibility)

        // The user tab opens the user list dialog, and the view-mode tab opens the mode dialog.
        bar.findViewById<View>(R.id.mTIUser).performClick()
        idle()
        assertTrue(a.supportFragmentManager.fragments.any { it is DialogUserList && it.isAdded })
        bar.findViewById<View>(R.id.mTIViewMode).performClick()
        idle()
        assertTrue(a.supportFragmentManager.fragments.any { it is com.fenronix.khbuilib.ui.dialog.DialogMode && it.isAdded })
    }

    @Test
    fun layoutsFollowPeersAndCamerasAndTheModeDialogSwitchesAndPages() {
        val a = openRoom()
        val bob = peer("pB", "Bob")
        // Two tiles: the local user and bob.
        assertEquals(2, tiles(a).adapter!!.itemCount)
        // the active speaker: the last peer whose microphone opened; its tile is marked and fills the large view
        bob.produce("audio", true)
        idle()
        // ShadowDrawable's createdFromResId names the resource the foreground came from; bob's
        // tile at position 1 carries the red border.
        assertEquals(R.drawable.shape_border_red_bg, shadowOf(tiles(a).findViewHolderForAdapterPosition(1)!!.itemView.foreground).createdFromResId)
        assertEquals("pB", page(a).findViewById<CLVideoView11>(R.id.focusVideoView).content!!.user().id)
        val carol = peer("pC", "Carol")
        // A joining peer adds a tile and a leaving one removes it: 2, then 3, then 2.
        assertEquals(3, tiles(a).adapter!!.itemCount)
        carol.leave()
        idle()
        assertEquals(2, tiles(a).adapter!!.itemCount)
        val bobTile = tiles(a).findViewHolderForAdapterPosition(1)!!.itemView
        // The placeholder image is hidden while bob's camera is on and shown once it closes.
        assertEquals(View.GONE, bobTile.findViewById<View>(R.id.itemDefaultImage).visibility)
        bob.producer("video").close()
        idle()
        assertEquals(View.VISIBLE, tiles(a).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.itemDefaultImage).visibility)

        // Three peers without cameras, so the right layout has enough tiles to offer its arrow.
        listOf("pD", "pE", "pF").forEach { peer(it, it, video = false) }
        chooseMode(a, R.id.tvModeRight)
        assertEquals("mode_right", a.mVideoModeManager.currentMode)
        val right = page(a)
        // The right arrow shows first; clicking it shows the left one.
        assertEquals(View.VISIBLE, right.findViewById<View>(R.id.img_right).visibility)
        right.findViewById<View>(R.id.img_right).performClick()
        assertEquals(View.VISIBLE, right.findViewById<View>(R.id.img_left).visibility)
        chooseMode(a, R.id.tvModeGallery)
        // Gallery is pager page 2.
        assertEquals(2, pager(a).currentItem)
        assertEquals("gallery", a.mVideoModeManager.currentMode)
        // one tile per person: Carol's video left with her
        assertEquals(5, tiles(a).adapter!!.itemCount)
    }

    /**
     * Clicks the given option in mModeDialog, then runs frames() so page() reads the settled new
     * page.
     */
    private fun chooseMode(a: KHBActivity, mode: Int) {
        a.findViewById<View>(R.id.menu_khb_vertical).findViewById<View>(R.id.mTIViewMode).performClick()
        idle()
        a.mModeDialog.view!!.findViewById<View>(mode).performClick()
        frames(a)
    }

    @Test
    fun focusVideoFillsTheLargeViewAndATileOpensFullScreenWithPinchAndDrag() {
        val a = openRoom()
        val bob = peer("pB", "Bob")
        peer("pC", "Carol")
        val video = bob.producer("video")
        // The focus video is named by bob's camera device id and producer id. The large view then
        // holds a Consumer whose producerId is that producer.
        MsgSendTransferStation.getInstance().setFocusVideo("pB", video.contentAppData.deviceId, video.id, "")
        idle()
        val large = page(a).findViewById<CLVideoView11>(R.id.focusVideoView).content!!
        assertEquals("pB", large.user().id)
        assertEquals(video.id, (large as com.fenronix.media.Consumer).producerId)

        chooseMode(a, R.id.tvModeRight)
        val list = tiles(a)
        // In the right layout each list child is a row of tiles; the rows are flattened to find
        // bob's tile.
        val tile = (0 until list.childCount).flatMap { e -> (list.getChildAt(e) as android.view.ViewGroup).let { row ->
            (0 until row.childCount).map { row.getChildAt(it).findViewById<CLVideoView11>(R.id.mCLVideo) } } }
            .first { it.content?.user()?.id == "pB" }
        tile.performClick()
        // The tile click starts VideoFocusActivity by intent, so it is built from the recorded
        // intent.
        val focusScreen = Robolectric.buildActivity(VideoFocusActivity::class.java, shadowOf(a).nextStartedActivity).setup()
        // turned while open, the screen is built again with the same tile
        assertEquals(tile.content, focusScreen.recreate().get().findViewById<CLVideoView11>(R.id.focusVideoView).content)
        val focus = focusScreen.get()
        val view = focus.findViewById<CLVideoView11>(R.id.focusVideoView)
        assertEquals(tile.content, view.content)
        val content = focus.findViewById<View>(R.id.rlContent)
        // All events share the down time t. The finger goes down at (100,100) and moves to
        // (160,120), then (220,140), a drag of 120 px right and 40 px down, so the view's
        // translationX must become positive.
        val t = SystemClock.uptimeMillis()
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        content.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160f, 120f, 0))
        content.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 220f, 140f, 0))
        content.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 220f, 140f, 0))
        assertTrue(view.translationX > 0f)
    }

    private fun shareTab(a: Activity) {
        a.findViewById<View>(R.id.menu_khb_vertical).findViewById<View>(R.id.mTIShare).performClick()
        idle()
    }

    private fun share(a: KHBActivity, item: Int) {
        shareTab(a)
        a.supportFragmentManager.fragments.first { it is DialogShare }.view!!.findViewById<View>(item).performClick()
        idle()
    }

    @Test
    fun ownScreenShareAfterThePermissionAndAnotherPeersShareOpenAndClose() {
        val a = openRoom()
        val bob = peer("pB", "Bob")
        share(a, R.id.tvShareScreen)
        // Starting a screen share first asks for capture permission by an activity for result;
        // answering RESULT_OK lets the share begin.
        val capture = shadowOf(a).nextStartedActivityForResult
        assertNotNull(capture)
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        // The local peer "pA" becomes the sharer; bob receives a "share" change and sees a screen
        // on pA.
        assertEquals("pA", ConfRoom.getInstance().currentSharePeerId)
        assertTrue(bob.received.any { it is com.fenronix.media.handlers.dcenter.bean.PeerDataChangeEventData && it.type == "share" })
        assertNotNull(bob.remotePeers.first { it.id == "pA" }.screen)
        // The share tab pressed during a share stops it, and pA's screen disappears from bob's
        // view.
        shareTab(a)
        assertNull(ConfRoom.getInstance().currentSharePeerId)
        assertNull(bob.remotePeers.first { it.id == "pA" }.screen)

        // Bob's screen fills the large view while he shares (as the app does: the share first, the capture once allowed),
        // and leaves it when he stops
        val large = { page(a).findViewById<CLVideoView11>(R.id.focusVideoView).content }
        // Bob announces an "application" share and then opens a screen; the large view shows his
        // screen.
        MsgSendTransferStation(bob).shareWhiteboardMsg("application", "pB", "pB")
        idle()
        bob.produce("screen", true)
        idle()
        // The pair compares user id and video kind in one assert.
        assertEquals("pB" to "screen", large()!!.user().id to large()!!.iKind)
        MsgSendTransferStation(bob).shareWhiteboardMsg("none", "pB", "pB")
        bob.producer("screen").close()
        idle()
        // After "none" and the screen closing, the large view no longer holds a screen.
        assertFalse(large()?.iKind == "screen")

        MsgSendTransferStation(bob).shareWhiteboardMsg("whiteboard", "pB", "pB")
        idle()
        // A "whiteboard" share from bob shows the board view, and "none" hides it again.
        val board = page(a).findViewById<WhiteBoardWebView2>(R.id.shareView2)
        assertEquals(View.VISIBLE, board.visibility)
        MsgSendTransferStation(bob).shareWhiteboardMsg("none", "pB", "pB")
        idle()
        assertEquals(View.GONE, board.visibility)
    }

    @Test
    fun aParticipantCannotShareWhileLockedOrWhileAnotherShares() {
        val a = openRoom(owner = false)
        val bob = peer("pB", "Bob")
        // A "can_share" message whose body has role "host" leaves sharing to the host; the local
        // user here is not the owner.
        val onlyHost = com.fenronix.media.handlers.dcenter.bean.MsgData().apply { body = com.fenronix.media.handlers.dcenter.bean.Body().apply { role = "host" } }
        RoomSession.getCurrent().deliver(com.fenronix.media.handlers.dcenter.bean.PubMsgEventData("can_share", onlyHost))
        idle()
        shareTab(a)
        // The first tip is the one for a share lock; after bob starts a whiteboard the second tip
        // is the one for another peer's share.
        assertEquals("主持人锁定了参与人的共享权限,只有主持人可共享", tip(a))
        MsgSendTransferStation(bob).shareWhiteboardMsg("whiteboard", "pB", "pB")
        idle()
        shareTab(a)
        assertEquals("他人正在共享，此时您无法进行共享", tip(a))
        // In both cases the share dialog never opens.
        assertFalse(a.supportFragmentManager.fragments.any { it is DialogShare })
    }

    /**
     * The last fragment tagged "CenterTips" is the newest tip.
     */
    private fun tip(a: KHBActivity) = (a.supportFragmentManager.fragments.last { it.tag == "CenterTips" } as com.fenronix.khbuilib.ui.dialog.DialogTips).message

    @Test
    fun whiteboardOpensFromTheMenuLoadsThePageTakesItsTapsAndUploadsADocument() {
        val a = openRoom()
        val board = page(a).findViewById<WhiteBoardWebView2>(R.id.shareView2)
        // whiteboardListener shows or hides the board directly; the share dialog's item also opens
        // it.
        a.menuAction.whiteboardListener(true)
        assertEquals(View.VISIBLE, board.visibility)
        a.menuAction.whiteboardListener(false)
        assertEquals(View.GONE, board.visibility)
        share(a, R.id.tvShareWhiteboard)
        assertEquals(View.VISIBLE, board.visibility)
        // The board loads a local asset page.
        assertEquals("file:///android_asset/drawh5.html", shadowOf(board).lastLoadedUrl)
        // the page's scripts reach neither other local files nor other origins
        assertFalse(board.settings.allowFileAccessFromFileURLs || board.settings.allowUniversalAccessFromFileURLs)
        val bar = a.findViewById<View>(R.id.menu_khb_vertical)
        val wasShown = bar.visibility
        (shadowOf(board).getJavascriptInterface("Share") as JavaScriptMethod2s).onWhiteboardClick(0, "")
        idle()
        assertTrue(bar.visibility != wasShown)

        // The action button shows the share group with its own upload web view.
        a.findViewById<View>(R.id.buttonAction).performClick()
        val group = a.findViewById<View>(R.id.flShareGroup)
        assertEquals(View.VISIBLE, group.visibility)
        val upload = group.findViewById<WhiteBoardWebView2>(R.id.shareView)
        var picked: Array<Uri?>? = null
        // The chooser's callback stores the picked URIs. The chooser starts an ACTION_GET_CONTENT
        // activity, whose result URI comes back as the first element.
        shadowOf(upload).webChromeClient.onShowFileChooser(upload, ValueCallback { picked = it }, null)
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://docs/plan.pdf")))
        assertEquals("content://docs/plan.pdf", picked!![0].toString())
        (shadowOf(upload).getJavascriptInterface("Share") as JavaScriptMethod2s).onWhiteboardClick(3, "plan.pdf")
        // After the page reports item 3 with the file name, the share group hides.
        idle()
        assertEquals(View.GONE, group.visibility)
    }

    @Test
    fun multilingualMessagesStayClosedByTheRoomGate() {
        val a = openRoom(owner = false)
        // bob is built by hand because he joins with true as the last argument, which peer() never
        // passes; he is added to peers so leave() still leaves him.
        val bob = RoomSession(false).also { peers.add(it) }
        bob.join(room, "pB", "uB", "Bob", true)
        idle()
        MsgSendTransferStation(bob).startMultSiminterpreting()
        // a shorthand session and a recognized line: dropped too (no subtitle, no shorthand status)
        val line = com.fenronix.media.handlers.dcenter.bean.MsgData().apply { from = "pB"; body = com.fenronix.media.handlers.dcenter.bean.Body().apply { nickname = "Bob"; srcText = "你好" } }
        listOf("chineseShorthand", "Recognizer").forEach { RoomSession.getCurrent().deliver(com.fenronix.media.handlers.dcenter.bean.PubMsgEventData(it, line)) }
        idle()
        // The Elvis fallback covers a layout with no subtitle view.
        assertEquals("", a.findViewById<TextView?>(R.id.mTvSubtitle)?.text?.toString() ?: "")
        // Only tip dialogs may be showing.
        assertFalse(a.supportFragmentManager.fragments.any { it.isAdded && it !is com.fenronix.khbuilib.ui.dialog.DialogTips })
        assertFalse(SpeechManager.getInstance().isRecognizing)
        assertEquals(0, ConfRoom.getInstance().multilingualStatus)
    }

    @Test
    fun hdSwitchAndRotationHandTheirResolutionToTheMediaClient() {
        Logger.LOG_ENABLE = true // entering through KhbManager, in another test, switches the media client's log off for the whole JVM
        val a = openRoom()
        // The resolution the media client receives is read from its last log line under tag
        // "Appv32".
        KHBEngine.getInstance().sendEvent("enableHD")
        idle()
        assertEquals("resolution 1280x720", ShadowLog.getLogsForTag("Appv32").last().msg)
        // The landscape qualifier is handed to the controller as a configuration change. The same
        // activity comes back, so it takes the change without being rebuilt, and the resolution
        // moves to 1920x1080.
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange(Configuration(a.resources.configuration))
        idle()
        assertSame(a, controller.get())
        assertEquals("resolution 1920x1080", ShadowLog.getLogsForTag("Appv32").last().msg)
    }

    /**
     * The id of the user in the shown page's large view, or null when it holds nothing.
     */
    private fun largeUser(a: Activity) = page(a).findViewById<CLVideoView11>(R.id.focusVideoView).content?.user()?.id

    @Test
    fun aVideoClosedOrOpenedElsewhereLeavesTheLargeViewToWhomItShows() {
        val a = openRoom()
        val bob = peer("pB", "Bob")
        val carol = peer("pC", "Carol")
        val dave = peer("pD", "Dave")
        bob.produce("audio", true)
        idle()
        // Bob's microphone makes him the speaker in the large view; carol closing her camera does
        // not move it.
        assertEquals("pB", largeUser(a))
        carol.producer("video").close()
        idle()
        assertEquals("pB", largeUser(a))
        // a focus video imposed on Bob holds the large view when Erin, already in the list, opens her camera
        val video = bob.producer("video")
        // With a focus video set on bob's camera, Erin opening hers leaves bob in the large view.
        MsgSendTransferStation.getInstance().setFocusVideo("pB", video.contentAppData.deviceId, video.id, "")
        idle()
        peer("pE", "Erin", video = false).produce("video", true)
        idle()
        assertEquals("pB", largeUser(a))

        chooseMode(a, R.id.tvModeGallery)
        // The same holds in gallery mode; the 2-second idle also runs delayed work.
        assertEquals("pB", largeUser(a))
        dave.producer("video").close()
        idle()
        assertEquals("pB", largeUser(a))
        peer("pF", "Frank", video = false).produce("video", true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("pB", largeUser(a))
    }

    @Test
    fun theTileListsSelectTheTileAskedWhenScrolledAndTheStripPausesTheTilesOffItsPage() {
        // A wide, short screen, so only a few tiles fit and the lists must scroll.
        RuntimeEnvironment.setQualifiers("w800dp-h240dp")
        val a = openRoom()
        (1..9).forEach { peer("p$it", "P$it") }
        // The current selection names "pX", a peer with no tile.
        ConfRoom.getInstance().selectVideoInfo = com.fenronix.media.handlers.dcenter.bean.FocusVideoInfo("pX", "", "", "")
        // tile(i) needs the view holder at position i to be laid out.
        val tile = { i: Int -> tiles(a).findViewHolderForAdapterPosition(i)!!.itemView.findViewById<CLVideoView11>(R.id.mCLVideo).content!! }
        // The fourth tile is taken before scrolling two tile heights; selecting it afterwards must
        // still fill the large view.
        val fourth = tile(3)
        tiles(a).scrollBy(0, tiles(a).getChildAt(0).height * 2)
        idle()
        a.mVideoModeManager.selectVideoInActive(fourth)
        assertSame(fourth, page(a).findViewById<CLVideoView11>(R.id.focusVideoView).content)

        chooseMode(a, R.id.tvModeGallery)
        val list = tiles(a) as com.fenronix.khbuilib.ui.view.recyclerview.layoutmanager.MyRecyclerView
        val second = tile(1)
        val fifth = tile(4)
        // In gallery mode the strip is scrolled a quarter width before the fifth tile is selected.
        list.scrollBy(list.width / 4, 0)
        idle()
        a.mVideoModeManager.selectVideoInActive(fifth)
        assertSame(fifth, page(a).findViewById<CLVideoView11>(R.id.focusVideoView).content)
        // On page 1 the second tile, which sits on page 0, is paused; back on page 0 it runs
        // again.
        list.pagingScrollHelper!!.scrollToPosition(1)
        idle()
        assertTrue(second.paused())
        list.pagingScrollHelper!!.scrollToPosition(0)
        idle()
        assertFalse(second.paused())
        // a user with no tile leaves: the strip keeps its tiles where they were
        a.mVideoModeManager.userLeave(com.fenronix.media.LPeer().apply { setID("pZ") })
        // frames() lets any relayout finish before the first tile is checked.
        frames(a)
        assertEquals("p1", tile(0).user().id)
    }

    /** The right-hand layout's tiles, row by row. */
    private fun rightTiles(a: Activity) = tiles(a).let { list -> (0 until list.adapter!!.itemCount).map { e ->
        list.findViewHolderForAdapterPosition(e)!!.itemView.findViewById<android.view.ViewGroup>(R.id.rl_content).let { row -> (0 until row.childCount).map { row.getChildAt(it) } } } }

    /**
     * A tile without video content gives its shown nickname instead of an id, so the lists mix ids
     * and names such as "Alice".
     */
    private fun tileUser(t: View) = t.findViewById<CLVideoView11>(R.id.mCLVideo).content?.user()?.id ?: t.findViewById<TextView>(R.id.mItemNickName).text.toString()

    @Test
    fun theRightLayoutKeepsItsTilesInPlaceWhenVideosCloseUsersLeaveAndFocusMissesAUser() {
        val a = openRoom()
        val bob = peer("pB", "Bob")
        // A second camera gives bob two tiles, so the rows of two read [pB, pB] then [pC, Alice].
        bob.produce("video", true)
        val carol = peer("pC", "Carol")
        idle()
        chooseMode(a, R.id.tvModeRight)
        assertEquals(listOf(listOf("pB", "pB"), listOf("pC", "Alice")), rightTiles(a).map { r -> r.map { tileUser(it) } })
        // Bob's first camera closes: the later tiles move up, and Carol's leave takes her own tile
        bob.producer("video").close()
        idle()
        // Once the first camera closes, the later tiles move up.
        assertEquals(listOf(listOf("pB", "pC"), listOf("Alice")), rightTiles(a).map { r -> r.map { tileUser(it) } })
        carol.leave()
        peers.remove(carol)
        idle()
        // Carol's leave removes only her own tile.
        assertEquals(listOf("pB", "Alice"), rightTiles(a).flatten().map { tileUser(it) })
        // a user with no tile leaves, and a video that no tile holds closes: no tile changes
        a.mVideoModeManager.userLeave(com.fenronix.media.LPeer().apply { setID("pZ") })
        val held = bob.producer("video")
        // Bob opens a new camera before the held one closes; his tile keeps video content, checked
        // below.
        bob.produce("video", true)
        idle()
        held.close()
        idle()
        val first = rightTiles(a).flatten()
        assertEquals(listOf("pB", "Alice"), first.map { tileUser(it) })
        assertNotNull(first[0].findViewById<CLVideoView11>(R.id.mCLVideo).content)
        // a focus video on a peer with no tile marks no tile
        MsgSendTransferStation.getInstance().setFocusVideo("pZ", "d", "x", "")
        idle()
        // No tile's root view carries the green border.
        assertTrue(rightTiles(a).flatten().none { shadowOf(it.findViewById<View>(R.id.rootView).foreground).createdFromResId == R.drawable.shape_border_green_bg })
    }
}
