/*
 * Drives the meeting room screen under Robolectric. Each test opens a room through KHBEngine with
 * open() and adds other members as RoomSession peers joined under the same room name. It then
 * clicks views, picks options by their label, and checks both the screen and what the peers
 * received. The helpers share activity, its controller and room, so open() must run before
 * openList(), rowOf(), pick() or dialog(). Every UI step is followed by idling the main looper, so
 * that posted work and fragment transactions settle before any assertion reads the screen.
 */
package com.fenronix.khbuilib.ui

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.chat.ChatData
import com.fenronix.khbuilib.engine.KHBConfConfig
import com.evtatro.activiy.PadJoinMeetInput
import com.fenronix.khbuilib.engine.KHBEngine
import com.fenronix.khbuilib.ui.bean.ConfExtraData
import com.fenronix.khbuilib.ui.bean.ConfFunction
import com.fenronix.khbuilib.ui.view.TabItem
import com.fenronix.media.RoomSession
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation
import com.fenronix.media.handlers.dcenter.RoomHub
import com.fenronix.media.handlers.dcenter.bean.ChatEventData
import com.fenronix.media.handlers.dcenter.bean.PeerDataChangeEventData
import com.fenronix.media.handlers.dcenter.bean.PubMsgEventData
import com.evtatro.activiy.PadActivityHome
import com.ralnoren.khbnew.api.ApiManager
import com.ralnoren.khbnew.base.KHBApplication
import com.ralnoren.khbnew.standin.StandInServer
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The meeting room's user list, chat, host controls and more dialog, in a room opened through KHBEngine. */
@RunWith(RobolectricTestRunner::class)
class UserListTest {
    /**
     * A var because the tablet test overwrites it with the number typed on the keypad. Otherwise
     * each test instance gets its own name from nanoTime, and peer() and open() both read it, so
     * peers and the room meet only while it holds the same value.
     */
    private var room = "room-" + System.nanoTime()
    private lateinit var activity: KHBActivity
    /**
     * Stays null until a room screen is built, either by open() or by the tablet test; leave()
     * drives it through pause, stop and destroy.
     */
    private var room0: org.robolectric.android.controller.ActivityController<KHBActivity>? = null

    @After
    fun leave() {
        // The safe calls turn teardown into a no-op for a test that never built a room screen.
        room0?.pause()?.stop()?.destroy()
        // Idling after destroy lets the work posted by the lifecycle callbacks run before the next
        // test starts.
        idle()
    }

    /**
     * Runs every task queued on the paused main looper up to now, so dialogs, adapters and texts
     * are updated before the test reads them.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the room as the app does: KHBEngine gets the config and starts the room screen. */
    private fun open(mode: String = "freeCamera", creator: Boolean = true): KHBActivity {
        val app = RuntimeEnvironment.getApplication()
        // isCreateUser is 1 for the creator and 0 otherwise; tests passing creator = false enter
        // as a participant, which changes the bottom bar and the row options.
        val extras = ConfExtraData().apply { confMode = mode; isCreateUser = if (creator) 1 else 0 }
        // The nickname Me and the peer id me-<room> are what later checks rely on: the first row's
        // name, and the target of removePeer.
        KHBEngine.getInstance().setConfig(KHBConfConfig("http://127.0.0.1", "u1", "im1", "t", "", "zh", "Me", "me-$room", room,
                false, false, false, extras, -999999999))
        KHBEngine.getInstance().setConfFunction(ConfFunction())
        // startConf starts KHBActivity from the keypad activity by an intent. The next line takes
        // that intent from the shadow application's started-activity queue and builds the room
        // screen with it.
        KHBEngine.getInstance().startConf(Robolectric.buildActivity(PadJoinMeetInput::class.java).setup().get())
        // nextStartedActivity pops the intent, so it can be read only once; setup() runs create,
        // start, resume and makes the window visible.
        room0 = Robolectric.buildActivity(KHBActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        activity = room0!!.get()
        idle()
        return activity
    }

    /** A second peer of the room, on the hub. */
    private fun peer(name: String, owner: Boolean = false) = RoomSession(false).also {
        // The peer id is name-room, so ids differ across rooms. The owner flag is how the
        // participant tests get a host in the room.
        it.join(room, "$name-$room", name, name, owner)
        idle()
    }

    private fun click(id: Int, root: View? = null) {
        (root?.findViewById<View>(id) ?: activity.findViewById(id)).performClick()
        idle()
    }

    private fun openList(): View {
        // The user tab shows mUserListDialog; its view is non-null only after click() has idled
        // the looper.
        click(R.id.mTIUser)
        return activity.mUserListDialog.view!!
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    /** Picks an option of the user-list options dialog by its label. */
    private fun pick(label: String) {
        // Checks mOptDialog first and mOptYQDialog otherwise; the non-null assertion fails the
        // test if neither is shown.
        val opts = dialog("mOptDialog") ?: dialog("mOptYQDialog")!!
        val items = opts.view!!.findViewById<android.widget.LinearLayout>(R.id.llOptItems)
        (0 until items.childCount).map { items.getChildAt(it) as TextView }.first { it.text == label }.performClick()
        idle()
    }

    private fun rowOf(list: View, position: Int): View {
        val rv = list.findViewById<RecyclerView>(R.id.mRVUserList)
        // A RecyclerView binds no view holders until it is measured and laid out. The fixed
        // 1000x2000 box gives it a size, so the first rows get holders.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Matches the PubMsgEventData type of any message the peer got; for example all_mute after the
     * host mutes everyone.
     */
    private fun received(s: RoomSession, type: String) = s.received.any { it is PubMsgEventData && it.type == type }

    @Test
    fun listShowsLocalUserFirstAndFollowsJoinsAndLeaves() {
        // Bob joins before the room opens, while Carol joins afterwards, so the count in the
        // header must follow live joins as well as the initial list.
        val bob = peer("Bob")
        open()
        val list = openList()
        // The local user comes first even though Bob joined earlier.
        val names = activity.mUserListDialog.mUserDatas.map { it.iNickname }
        assertEquals(listOf("Me", "Bob"), names)
        assertEquals("参会人(2)", text(list, R.id.mTVConfUserNum))
        assertEquals("Me(我)", text(rowOf(list, 0), R.id.tvUserName))
        peer("Carol")
        assertEquals("参会人(3)", text(list, R.id.mTVConfUserNum))
        // After Bob leaves, the list drops him and keeps the rest in order, with the count back at
        // 2.
        bob.leave()
        idle()
        assertEquals(listOf("Me", "Carol"), activity.mUserListDialog.mUserDatas.map { it.iNickname })
        assertEquals("参会人(2)", text(list, R.id.mTVConfUserNum))
    }

    @Test
    fun chatSendsReceivesAndClearsUnreadWhenRead() {
        val bob = peer("Bob")
        open()
        val list = openList()
        // With the chat closed, Bob's message counts as unread on the list's badge and on the
        // menu's badge. Both badges share the id mTvChatUnread, which is why the menu's is looked
        // up under menu_khb_vertical.
        MsgSendTransferStation(bob).sendChat("hello")
        idle()
        assertEquals("1", text(list, R.id.mTvChatUnread))
        val menuBadge = activity.findViewById<View>(R.id.menu_khb_vertical).findViewById<View>(R.id.mTvChatUnread)
        assertEquals(View.VISIBLE, menuBadge.visibility)
        // Opening the chat from the list resets ChatData.unReadNum to 0 and hides both badges.
        click(R.id.layoutUserListBottomChat, list)
        assertEquals(0, ChatData.unReadNum)
        assertEquals(View.GONE, list.findViewById<View>(R.id.mTvChatUnread).visibility)
        assertEquals(View.GONE, menuBadge.visibility)
        // While the chat dialog is open, a new message is read at once and the badge stays hidden.
        MsgSendTransferStation(bob).sendChat("read at once")
        idle()
        assertEquals(View.GONE, menuBadge.visibility)
        val chat = dialog("mChatDialog")!!.view!!
        chat.findViewById<EditText>(R.id.etChatInput).setText("hi Bob")
        // The message reaches Bob under the local nickname. The chat then holds 3 items: Bob's two
        // messages and the own one.
        click(R.id.tvChatSend, chat)
        assertTrue(bob.received.any { it is ChatEventData && it.text == "hi Bob" && it.nickname == "Me" })
        assertEquals(3, chat.findViewById<RecyclerView>(R.id.mRVChat).adapter!!.itemCount)
    }

    @Test
    fun raisedHandReachesHostWhoLowersIt() {
        val host = peer("Host", owner = true)
        host.produce("audio", true)
        // Opened as a participant: the raise-hand button toggles its label on click.
        open(creator = false)
        val list = openList()
        assertEquals("举手", text(list, R.id.tvRaiseHand))
        click(R.id.tvRaiseHand, list)
        assertEquals("放下手", text(list, R.id.tvRaiseHand))
        // A participant may only stop listening to another user: no host controls.
        rowOf(list, 1).findViewById<View>(R.id.linearLayout).performClick()
        idle()
        val opts = dialog("mOptDialog")!!.view!!.findViewById<android.widget.LinearLayout>(R.id.llOptItems)
        val labels = (0 until opts.childCount).map { (opts.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("停止收听"), labels)
        click(R.id.tvOptCancel, dialog("mOptDialog")!!.view)
        // The raised hand travels in the local peer's app data, which the host session sees in
        // remotePeers under the local user's id.
        val me = ConfRoom.getInstance().localUser!!.id
        assertTrue(host.remotePeers.first { it.id == me }.peerAppData.raiseHandState)
        // raiseHand with 0 from the host lowers the hand, and the participant's button shows the
        // raise text again.
        MsgSendTransferStation(host).raiseHand(me, 0)
        idle()
        assertEquals("举手", text(list, R.id.tvRaiseHand))
    }

    @Test
    fun hostControlsAUsersDevicesRolesFocusAndPlace() {
        val bob = peer("Bob")
        val audio = bob.produce("audio", true)
        val video = bob.produce("video", true)
        open()
        val list = openList()
        // Opens Bob's row (row 1, after the local user) and picks one option by its label; the
        // options are reopened for each pick.
        val row = { label: String -> rowOf(list, 1).findViewById<View>(R.id.linearLayout).performClick(); idle(); pick(label) }
        // Watching and listening stop and resume on this side only: Bob's streams stay open.
        val bobHere = activity.mUserListDialog.mUserDatas[1]
        row("停止观看")
        row("停止收听")
        // These checks separate the local pause on the list's content objects (localPaused) from
        // Bob's own producers (paused).
        assertTrue(bobHere.defaultVideoContent!!.localPaused() && bobHere.defaultAudioContent!!.localPaused())
        assertFalse(video.paused() || audio.paused())
        row("观看视频")
        assertFalse(bobHere.defaultVideoContent!!.localPaused())
        // The own mic from the list goes through the menu's mic button.
        val own = { label: String -> rowOf(list, 0).findViewById<View>(R.id.linearLayout).performClick(); idle(); pick(label) }
        // The mic tab's mIsDefault follows isOpenMic (munuDefault("mic", isOpenMic)).
        own("打开麦克风")
        assertTrue(activity.findViewById<TabItem>(R.id.mTISpeak).mIsDefault)
        own("关闭麦克风")
        // Closing the own mic pauses the current session's audio producer locally and clears both
        // isOpenMic and the tab's default flag.
        assertTrue(RoomSession.getCurrent().producer("audio").localPaused())
        assertFalse(activity.isOpenMic || activity.findViewById<TabItem>(R.id.mTISpeak).mIsDefault)
        // For Bob, closing the mic or the camera is not done locally: a deviceControl message with
        // open false goes to Bob's session, and for the camera its body type is video.
        row("关闭麦克风")
        assertTrue(bob.received.any { it is PubMsgEventData && it.type == "deviceControl" && it.data.body.open == false })
        row("关闭摄像头")
        assertTrue(bob.received.any { it is PubMsgEventData && it.type == "deviceControl" && it.data.body.type == "video" && it.data.body.open == false })
        // Setting the focus video stores Bob's video producer id in ConfRoom's focusVideoInfo.
        row("设为焦点视频")
        assertEquals(video.id, ConfRoom.getInstance().focusVideoInfo!!.producerId)
        // Co-host changes go out as a PeerDataChangeEventData of type host that targets Bob's peer
        // id, with host set to cohost, and to none on cancel.
        row("设为联席主持人")
        assertTrue(bob.received.any { it is PeerDataChangeEventData && it.type == "host" && it.data.target == bob.peerId && it.data.data.host == "cohost" })
        row("取消联席主持人")
        assertTrue(bob.received.any { it is PeerDataChangeEventData && it.type == "host" && it.data.data.host == "none" })
        // Removing a user sends remove-peer to that user's session.
        row("移除")
        assertTrue(received(bob, "remove-peer"))
    }

    /** The mic state of a row opens the options for that user's mic: the host opens or closes that very mic. */
    @Test
    fun hostOpensAndClosesAUsersMicFromItsMicState() {
        val bob = peer("Bob")
        val bobMic = bob.produce("audio", false)
        val carol = peer("Carol")
        val carolMic = carol.produce("audio", true)
        open()
        val list = openList()
        val actions = ArrayList<String>()
        // Records the action string the dialog reports for each pick, so the test can check which
        // branch ran.
        activity.mUserListDialog.setOnUserItemClickListener(object : com.fenronix.khbuilib.ui.adapter.OnUserItemClickListener {
            override fun itemClick(message: String) { actions.add(message) }
        })
        // Here the row's tvUserMic view opens the options, instead of the row body.
        val mic = { row: Int, label: String -> rowOf(list, row).findViewById<View>(R.id.tvUserMic).performClick(); idle(); pick(label) }
        // Collects the deviceControl messages a session got with the given open flag.
        val control = { s: RoomSession, open: Boolean -> s.received.filterIsInstance<PubMsgEventData>().filter { it.type == "deviceControl" && it.data.body.open == open } }
        // Bob's mic was produced with false and Carol's with true, so Bob's row offers opening and
        // Carol's closing. Each message must carry that user's own mic deviceId.
        mic(1, "打开麦克风")
        assertEquals("remote-audio-open", actions.last())
        // single() also checks that exactly one opening message reached Bob.
        assertEquals(bobMic.contentAppData.deviceId, control(bob, true).single().data.body.deviceId)
        mic(2, "关闭麦克风")
        assertEquals(carolMic.contentAppData.deviceId, control(carol, false).single().data.body.deviceId)
    }

    @Test
    fun removedUserIsToldAndLeavesTheRoomAndTheOthersSeeHimGo() {
        val host = peer("Host", owner = true)
        open(creator = false)
        // Targets the local peer id set in open(). The room shows the text as a toast and
        // finishes, and the host's remotePeers becomes empty.
        MsgSendTransferStation(host).removePeer("me-$room", "您被提出房间")
        idle()
        assertEquals("您被提出房间", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        assertTrue(host.remotePeers.isEmpty())
    }

    @Test
    fun hostBroadcastsAUsersVideoInBroadcastMode() {
        val bob = peer("Bob")
        val video = bob.produce("video", true)
        // Only in mainBroadcast mode does a row offer broadcasting its video.
        open(mode = "mainBroadcast")
        val list = openList()
        rowOf(list, 1).findViewById<View>(R.id.linearLayout).performClick()
        idle()
        pick("广播此路视频")
        assertTrue(bob.received.any { it is PubMsgEventData && it.type == "deviceStatus" && it.data.body.broadcast == true })
        // Bob's room answers as KHBActivity does on deviceStatus.
        MsgSendTransferStation(bob).broadcast(bob.peerId, video.id, video.contentAppData.deviceId, true)
        idle()
        rowOf(list, 1).findViewById<View>(R.id.linearLayout).performClick()
        idle()
        pick("关闭广播此路视频")
        assertTrue(bob.received.any { it is PubMsgEventData && it.type == "deviceStatus" && it.data.body.broadcast == false })
    }

    @Test
    fun hostMutesAllAndRelieves() {
        val bob = peer("Bob")
        open()
        val list = openList()
        click(R.id.tvUserListBottomAllMute, list)
        // All-mute is confirmed in mAllMuteDialog before all_mute goes out; relieving is sent
        // straight from the list.
        click(R.id.tvAllMuteSure, dialog("mAllMuteDialog")!!.view)
        assertTrue(received(bob, "all_mute"))
        click(R.id.tvUserListBottomCancelAllMute, list)
        assertTrue(received(bob, "relieve_all_mute"))
    }

    @Test
    fun participantIsOfferedTheMicWhenAllMuteIsRelieved() {
        val host = peer("Host", owner = true)
        open(creator = false)
        // The relieve after a mute shows a dialog tagged BROADCAST_RELIEVE_ALL_MUTE. Its button
        // opens the local mic, leaving a default audio content that is not paused.
        MsgSendTransferStation(host).muteAll()
        idle()
        MsgSendTransferStation(host).relieveAllMute()
        idle()
        click(R.id.tvRelieveOpenMic, dialog("BROADCAST_RELIEVE_ALL_MUTE")!!.view)
        val mic = ConfRoom.getInstance().localUser!!.defaultAudioContent
        assertNotNull(mic)
        assertFalse(mic!!.paused())
    }

    @Test
    fun moreDialogItemsDoWhatTheirHandlersSay() {
        open()
        click(R.id.mTIMore)
        // DialogMore is found by its type among the fragments, and the later clicks use this same
        // instance's view after reopening it.
        val more = activity.supportFragmentManager.fragments.first { it is DialogMore } as DialogMore
        click(R.id.tv_meeting_set, more.view)
        // Meeting settings starts MeetingSetActivity and dismisses the dialog.
        assertEquals(MeetingSetActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(more.isAdded)
        click(R.id.mTIMore)
        click(R.id.mTIMoreClose, more.view)
        assertFalse(more.isAdded)
        // the room keeps multilingual interpreting closed (mCloseMulti): no setting dialog
        click(R.id.mTIMore)
        click(R.id.meeting_more_language_and_shorthand, more.view)
        assertEquals(null, dialog("DialogMultilingualSetting"))
        click(R.id.mTIMore)
        // Interrupting audio sets ConfRoom's isDisconnectAudio.
        click(R.id.tv_interrupt_audio, more.view)
        assertTrue(ConfRoom.getInstance().isDisconnectAudio)
        click(R.id.mTIMore)
        // Adding a file from the cloud shows flShareGroup.
        click(R.id.tv_add_file_cloud, more.view)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.flShareGroup).visibility)
    }

    @Test
    fun creatorTakesHostDirectly() {
        val bob = peer("Bob")
        // Bob applies for host before the room opens, so the creator enters as not host. The
        // bottom button then takes host back with no password.
        MsgSendTransferStation(bob).applyHost("user", bob.peerId, "", "")
        open(creator = true)
        val list = openList()
        assertFalse(ConfRoom.getInstance().seltIsHost())
        assertEquals("收回主持人", text(list, R.id.tvUserListBottomApplyHost))
        click(R.id.tvUserListBottomApplyHost, list)
        assertTrue(ConfRoom.getInstance().seltIsHost())
    }

    @Test
    fun hostPasswordTakesHostAndWrongOneIsRefused() {
        peer("Host", owner = true)
        open(creator = false)
        // A participant applying for host gets DialogInputPassword; a wrong password yields a
        // toast and no host.
        click(R.id.tvUserListBottomApplyHost, openList())
        val password = dialog("DialogInputPassword")!!.view!!
        password.findViewById<EditText>(R.id.etPassword).setText("wrong")
        click(R.id.mTvSure, password)
        assertEquals("申请主持人密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(ConfRoom.getInstance().seltIsHost())
        // Sets the room's host password on the hub; entering that password then makes the local
        // user host.
        RoomHub.setHostPassword(room, "8888")
        click(R.id.tvUserListBottomApplyHost, activity.mUserListDialog.view)
        dialog("DialogInputPassword")!!.view!!.findViewById<EditText>(R.id.etPassword).setText("8888")
        click(R.id.mTvSure, dialog("DialogInputPassword")!!.view)
        assertTrue(ConfRoom.getInstance().seltIsHost())
    }

    @Test
    fun hostLocksAndUnlocksTheRoom() {
        val bob = peer("Bob")
        open()
        // Locking goes through KHBEngine.sendEvent. Peers get lock-room, ConfRoom.isLockRoom
        // follows, and the menu's room name carries a left drawable only while the room is locked.
        KHBEngine.getInstance().sendEvent("roomlock")
        idle()
        assertTrue(received(bob, "lock-room"))
        assertTrue(ConfRoom.getInstance().isLockRoom)
        val roomName = activity.findViewById<View>(R.id.menu_khb_vertical).findViewById<TextView>(R.id.roomName)
        assertNotNull(roomName.compoundDrawables[0])
        KHBEngine.getInstance().sendEvent("roomunlock")
        idle()
        assertTrue(received(bob, "unlock-room"))
        assertFalse(ConfRoom.getInstance().isLockRoom)
        assertEquals(null, roomName.compoundDrawables[0])
    }

    @Test
    fun inviteFromTheTabletSharesTheMeetingEnteredByNumberOnce() {
        // start(0) picks a free port and returns it. Both the common URL and ApiManager point
        // there, so the keypad's meeting lookup reaches it.
        val url = "http://localhost:" + StandInServer.start(0)
        CommonDataUrl.setMainUrl(url)
        ApiManager.initApi(url)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // Only created, not set up; it is destroyed in finally.
        val home = Robolectric.buildActivity(PadActivityHome::class.java).create()
        try {
            // a guest enters a meeting that is not their own on the Rooms keypad
            room = "888888888"
            Thread.sleep(1100) // KhbManager's debounce: no other entry in the last second
            val keypad = Robolectric.buildActivity(PadJoinMeetInput::class.java).setup().get()
            // Nine presses of the 8 key enter the same number now held in room, which the invite
            // texts are later checked for.
            repeat(9) { keypad.findViewById<View>(com.ralnoren.khbnew.R.id.tv_8).performClick(); idle() }
            keypad.findViewById<View>(com.ralnoren.khbnew.R.id.tv_join).performClick()
            var entered: Intent? = null
            // The join completes off the main thread, so this polls up to 300 times, 20 ms apart
            // (about 6 s). It stops once the KHBActivity intent was seen and the app holds the
            // meeting details.
            for (i in 0 until 300) {
                Thread.sleep(20); idle()
                // generateSequence drains the started-activity queue until it yields null,
                // skipping other activities started along the way; the elvis keeps the first
                // match.
                entered = entered ?: generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == KHBActivity::class.java.name }
                if (entered != null && KHBApplication.getApp().confDetailBean.data != null) break
            }
            room0 = Robolectric.buildActivity(KHBActivity::class.java, entered).setup()
            activity = room0!!.get()
            idle()
            click(R.id.tvUserListBottomYaoQ, openList())
            pick("发送短信")
            // The started intent wraps the SMS intent in EXTRA_INTENT, whose body holds the
            // meeting number.
            val sms = app.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SENDTO, sms.action)
            assertTrue(sms.getStringExtra("sms_body")!!.contains("Video customer service"))
            assertTrue(sms.getStringExtra("sms_body")!!.contains(room))
            // Only one activity was started for the SMS invite.
            assertEquals(null, app.nextStartedActivity)
            click(R.id.tvUserListBottomYaoQ, activity.mUserListDialog.view)
            pick("发送邮件")
            assertTrue(app.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains(room))
            click(R.id.tvUserListBottomYaoQ, activity.mUserListDialog.view)
            pick("复制到剪贴板")
            val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)
            assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains(room))
            // Enables the WeChat option; with no WeChat installed, picking it gives a toast.
            // finally resets the flag, because KHBEngine is one instance shared by later tests.
            KHBEngine.getInstance().isWeChat = true
            click(R.id.tvUserListBottomYaoQ, activity.mUserListDialog.view)
            pick(activity.getString(R.string.user_list_item_yaoqing_weixin))
            assertEquals(activity.getString(com.ralnoren.khbnew.R.string.wechat_not_installed), ShadowToast.getTextOfLatestToast())
        } finally {
            KHBEngine.getInstance().isWeChat = false
            home.destroy()
        }
    }

    @Test
    fun intercomRoomShowsSafeModeWhoseCameraOpensVideo() {
        // Intercom mode opens DialogSafeMode titled with the room name; its camera button opens
        // local video.
        open(mode = "intercom")
        val safe = dialog("DialogSafeMode")!!.view!!
        assertEquals(room, text(safe, R.id.tvSafeModeTitle))
        click(R.id.tvSafeModeCam, safe)
        assertNotNull(ConfRoom.getInstance().localUser!!.defaultVideoContent)
    }

    @Test
    fun voiceCallRoomShowsVoiceCallWhoseMicOpensAudio() {
        // Voice-call mode opens DialogVoiceCall titled with the room name; its mic button opens
        // local audio.
        open(mode = "voiceCall")
        val call = dialog("DialogVoiceCall")!!.view!!
        assertEquals(room, text(call, R.id.tvVoiceCallTitle))
        click(R.id.tvVoiceCallMic, call)
        assertNotNull(ConfRoom.getInstance().localUser!!.defaultAudioContent)
    }
}
