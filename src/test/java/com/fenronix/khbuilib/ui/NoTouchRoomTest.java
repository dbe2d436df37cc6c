/*
 * Tests NoTouchKHBActivity, the room the engine opens from an Application context, joined to room
 * "2002" on the in-JVM room hub. Commands are sent through KhbManager.openOpera, the menu is
 * tapped as a user would, and other peers are driven through their own RoomSession. Messages the
 * room sends toward a paired controller are captured from RxBus as "command:content" strings. The
 * @Before method subscribes and joins Bob, so Bob is always others.get(0) and is present before
 * most tests call open(mode). The @After method unsubscribes, makes every session leave and clears
 * the ConfRoom singleton.
 */
package com.fenronix.khbuilib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evtatro.event.RxBus;
import com.evtatro.event.SendDataEvent;
import com.fenronix.khbuilib.R;
import com.fenronix.khbuilib.engine.KHBConfConfig;
import com.fenronix.khbuilib.engine.KHBEngine;
import com.fenronix.khbuilib.ui.bean.ConfExtraData;
import com.fenronix.khbuilib.ui.bean.ConfFunction;
import com.fenronix.khbuilib.ui.view.TabItem;
import com.fenronix.media.Logger;
import com.fenronix.media.RoomSession;
import com.ralnoren.khbnew.utils.KhbManager;
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation;
import com.fenronix.media.handlers.webRtc.CLVideoView11;
import com.fenronix.media.handlers.dcenter.RoomHub;
import com.fenronix.media.handlers.dcenter.bean.ChatEventData;
import com.fenronix.media.handlers.dcenter.bean.PubMsgEventData;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.PhoneTests;
import com.ralnoren.khbnew.utils.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import rx.Subscription;

/** The phone app's touch room: opened with the engine's intent, joined on the room hub, driven by its menu and commands. */
@RunWith(RobolectricTestRunner.class)
public class NoTouchRoomTest {
    /**
     * Peer sessions to leave after the test; index 0 is always Bob, joined in peerBob.
     */
    private final List<RoomSession> others = new ArrayList<>();
    /**
     * Each SendDataEvent is stored as command, colon, content. For example, command 2 with content
     * "Bob;peerB;" is stored as "2:Bob;peerB;".
     */
    private final List<String> toController = new ArrayList<>();
    /**
     * Kept so close() can unsubscribe; otherwise this test's handler would keep collecting the
     * next test's events.
     */
    private Subscription subscription;
    private NoTouchKHBActivity room;
    /**
     * Set by open() or by phoneVideoServiceOpensTheTouchRoom; used to rotate the room and to
     * destroy it in the leave tests.
     */
    private ActivityController<NoTouchKHBActivity> controller;

    @Before
    public void peerBob() {
        subscription = RxBus.handleMessage(o -> {
            if (o instanceof SendDataEvent) toController.add(((SendDataEvent) o).getCommand() + ":" + ((SendDataEvent) o).getDataContent());
        });
        // Bob joins room 2002 as peerB, passing false in the last argument, where Dan, the host in
        // two tests, passes true.
        RoomSession bob = new RoomSession(false);
        bob.join("2002", "peerB", "8", "Bob", false);
        others.add(bob);
    }

    /** Opens the room as the engine does for the app's callers (not the Rooms tablet), as the meeting's creator, in the given mode. */
    private void open(String confMode) {
        // Camera and mic are both false at entry, and documentShare is switched on. startConf gets
        // the Application itself as its context, and the started intent is read back from the
        // application's shadow.
        Application app = RuntimeEnvironment.getApplication();
        KHBEngine.Companion.getInstance().setConfig(new KHBConfConfig("http://localhost", "7", "ann", "", "", "zh", "Ann",
                "room7-1", "2002", false, false, false, creator(confMode), 6815872));
        ConfFunction functions = new ConfFunction();
        functions.setFunctions(new HashMap<>(Collections.singletonMap("documentShare", true)));
        KHBEngine.Companion.getInstance().setConfFunction(functions);
        KHBEngine.Companion.getInstance().startConf(app);
        controller = Robolectric.buildActivity(NoTouchKHBActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        room = controller.get();
        idle();
    }

    /**
     * isCreateUser is 1 in every open() call. When Dan, who passes true, has joined first, the
     * host tests show Dan holding the host role instead.
     */
    private static ConfExtraData creator(String confMode) {
        ConfExtraData extra = new ConfExtraData();
        extra.setIsCreateUser(1);
        extra.setConfMode(confMode);
        return extra;
    }

    @After
    public void close() {
        // Unsubscribes before the peers leave, so their leaving posts no events into toController.
        subscription.unsubscribe();
        for (RoomSession s : others) s.leave();
        // Covers rooms that were never destroyed and so still hold their own session on the hub.
        if (RoomSession.getCurrent() != null) RoomSession.getCurrent().leave();
        // The singleton keeps the host, the lock state and the selected user across tests unless
        // it is cleared.
        ConfRoom.getInstance().clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the Rooms home does with a controller command it doesn't handle itself (KhbManager.openOpera). */
    private static void command(String type) {
        // Idles right away, so the command's effects can be checked on the next line.
        KhbManager.openOpera(type);
        idle();
    }

    @Test
    public void joinsAndReportsThePeersToTheController() {
        open("freeCamera");
        // Bob, present at entry, is in the room's joined users under his peer id.
        assertEquals("peerB", room.getMJoinUsers$khbnew().get("peerB").getID());
        assertTrue(toController.toString(), toController.contains("2:Bob;peerB;"));
        // Only the prefix of the own "2:" entry is fixed; the fields after it are not checked.
        assertTrue(toController.toString(), toController.stream().anyMatch(c -> c.startsWith("2:Ann;room7-1;true;")));
        assertTrue(toController.toString(), toController.contains("7:Ann;room7-1;true;true;"));
        others.get(0).produce("audio", true); // Bob opens his mic: the active speaker, his tile is marked
        idle();
        RecyclerView tiles = room.findViewById(R.id.mRVVideoList);
        // Adapter position 1 is taken as Bob's tile; its foreground must have been made from
        // shape_border_red_bg.
        assertEquals(R.drawable.shape_border_red_bg, shadowOf(tiles.findViewHolderForAdapterPosition(1).itemView.getForeground()).getCreatedFromResId());
        RoomSession carl = new RoomSession(false);
        carl.join("2002", "peerC", "9", "Carl", false);
        others.add(carl);
        idle();
        // A peer joining after entry is reported to the controller in the same "2:" form as Bob.
        assertTrue(toController.contains("2:Carl;peerC;"));
        carl.leave();
        idle();
        // Carl's leaving removes him from the joined users.
        assertFalse(room.getMJoinUsers$khbnew().containsKey("peerC"));
    }

    @Test
    public void viewModesAndMenuCommands() {
        open("freeCamera");
        // The mic is false at entry, so it is opened from the menu before the user-list steps
        // close it again.
        tap(R.id.mTISpeak);
        command("viewmodes;x;gallery");
        // "viewmodes;x;gallery" moves the view pager to page 2.
        assertEquals(2, ((ViewPager) room.findViewById(R.id.vsvViewPager)).getCurrentItem());
        command("5");
        // Command "5" opens the user list; the dialog is kept so the final close can be checked on
        // the same instance.
        DialogUserList list = room.getMUserListDialog$khbnew();
        assertTrue(list.isAdded());
        // The mic opened from the menu is closed from the own row's options: onMute for self pauses it.
        command("userdialog;ok;x;0");
        // "userdialog;ok;x;0" opens the options for row 0 in the fragment tagged mOptDialog. The
        // loop taps the item whose text matches the label.
        ViewGroup opts = room.getSupportFragmentManager().findFragmentByTag("mOptDialog").getView().findViewById(R.id.llOptItems);
        for (int i = 0; i < opts.getChildCount(); i++) if ("关闭麦克风".contentEquals(((TextView) opts.getChildAt(i)).getText())) opts.getChildAt(i).performClick();
        idle();
        assertTrue(RoomSession.getCurrent().producer("audio").localPaused());
        assertFalse(((TabItem) room.findViewById(R.id.mTISpeak)).getMIsDefault());
        // ... and opened again from them: onReMute for self resumes it.
        command("userdialog;ok;x;0");
        opts = room.getSupportFragmentManager().findFragmentByTag("mOptDialog").getView().findViewById(R.id.llOptItems);
        for (int i = 0; i < opts.getChildCount(); i++) if ("打开麦克风".contentEquals(((TextView) opts.getChildAt(i)).getText())) opts.getChildAt(i).performClick();
        idle();
        assertFalse(RoomSession.getCurrent().producer("audio").localPaused());
        assertTrue(((TabItem) room.findViewById(R.id.mTISpeak)).getMIsDefault());
        command("userdialog;+");
        // The selection starts at row 0: "+" moves it to 1 and "-" back to 0.
        assertEquals(1, (int) ConfRoom.getInstance().getSelectUser());
        command("userdialog;-");
        assertEquals(0, (int) ConfRoom.getInstance().getSelectUser());
        command("userdialog;ok;x;1");
        // Confirming on row 1, Bob's row, sends a message with command 5 to the controller.
        assertTrue(toController.toString(), toController.stream().anyMatch(c -> c.startsWith("5:")));
        command("userdialog;bottomclick;x");
        // "bottomclick" opens the chat dialog; "chatmes;hi" must reach Bob as a ChatEventData with
        // text "hi".
        assertTrue(room.getSupportFragmentManager().findFragmentByTag("mChatDialog").isAdded());
        command("userdialog;chatmes;hi");
        assertTrue(others.get(0).getReceived().stream().anyMatch(o -> o instanceof ChatEventData && "hi".equals(((ChatEventData) o).getText())));
        command("userdialog;chatclose");
        // "chatclose" removes the chat fragment, and "close" dismisses the user list kept above.
        assertNull(room.getSupportFragmentManager().findFragmentByTag("mChatDialog"));
        command("userdialog;close");
        assertFalse(list.isAdded());
    }

    /** The phone app's video customer service enters room 888888888: KhbManager and the engine open this room, which joins. */
    @Test
    public void phoneVideoServiceOpensTheTouchRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneTests.startServer();
        SpUtils.saveUserInfo(app, Collections.singletonMap("nickname", "Ann"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PhoneTests.click(main.getWindow().getDecorView(), R.id.tv_video_service);
        MainActivity service = PhoneTests.open(main, MainActivity.class);
        Thread.sleep(1100); // KhbManager drops an entry within 1 s of another one
        PhoneTests.click(service.getWindow().getDecorView(), R.id.btn_join_conf);
        // The room is built from the intent the service screen started, not through open(), so the
        // engine config here comes from the phone flow.
        controller = Robolectric.buildActivity(NoTouchKHBActivity.class, PhoneTests.started(service, NoTouchKHBActivity.class)).setup();
        room = controller.get();
        idle();
        RoomSession carl = new RoomSession(false);
        carl.join("888888888", "peerC", "9", "Carl", false);
        others.add(carl);
        idle();
        // The own session is on the hub under room 888888888, next to Carl.
        assertTrue(RoomHub.peers("888888888").contains(RoomSession.getCurrent()));
        assertTrue(texts(room.getWindow().getDecorView()).contains("Ann"));
        assertTrue(texts(room.getWindow().getDecorView()).contains("Carl"));
        assertNotNull(RoomSession.getCurrent().producer("audio"));
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Visibility is checked on each view before it is read or walked into, so a hidden parent
        // hides its whole subtree, as in MeetingRoomTest's texts.
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v.getVisibility() == View.VISIBLE && v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Another peer shares the screen as the app does (the share first, the capture once allowed): the large view shows it. */
    @Test
    public void anotherPeersScreenShareFillsTheLargeView() {
        open("freeCamera");
        // Bob first announces an "application" share and then produces the screen stream. The
        // focus view must then show Bob's stream of kind "screen".
        new MsgSendTransferStation(others.get(0)).shareWhiteboardMsg("application", "peerB", "peerB");
        idle();
        others.get(0).produce("screen", true);
        idle();
        com.fenronix.media.IContent large = ((CLVideoView11) room.findViewById(R.id.focusVideoView)).getContent();
        assertEquals("peerB", large.user().getID());
        assertEquals("screen", large.getIKind());
    }

    /** A document picked on the upload page is shared in the room. */
    @Test
    public void uploadedDocumentIsShared() {
        open("freeCamera");
        // buttonAction opens the share page, a WebView inside flShareGroup; its file chooser is
        // called with a callback that ignores the chosen URIs.
        room.findViewById(R.id.buttonAction).performClick();
        WebView page = room.findViewById(R.id.flShareGroup).findViewById(R.id.shareView);
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> { }, null);
        // The chooser must start a GET_CONTENT pick for a result. Answering it with a document URI
        // makes shareView2 visible.
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/plan.pdf")));
        idle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.shareView2).getVisibility());
    }

    @Test
    public void unknownCommandChangesNothing() {
        open("freeCamera");
        // An unknown command must not finish the room.
        command("nosuchcommand");
        assertFalse(room.isFinishing());
    }

    @Test
    public void leaveCommandLeavesTheRoom() {
        open("freeCamera");
        command("leave;0");
        assertTrue(room.isFinishing());
        // The session is only cleared once the finishing room is destroyed and the looper has run.
        controller.pause().stop().destroy();
        idle();
        assertEquals(null, RoomSession.getCurrent());
    }

    @Test
    public void leaveWithAnotherValueEndsTheRoomForAll() {
        open("freeCamera");
        command("leave;1");
        assertTrue(room.isFinishing());
        // A leave value other than 0 sends Bob a PubMsgEventData of type "end-conf" before the
        // room finishes.
        assertTrue(others.get(0).getReceived().stream().anyMatch(o -> o instanceof PubMsgEventData && "end-conf".equals(((PubMsgEventData) o).getType())));
        controller.pause().stop().destroy();
    }

    /** The controller's password commands reach the user list's password dialog (the creator needs no password). */
    @Test
    public void passwordCommandsApplyForTheHost() {
        RoomSession dan = new RoomSession(false);
        dan.join("2002", "peerD", "10", "Dan", true);
        others.add(dan);
        // Dan, joined first with true, holds the host role, and the host password for room 2002 is
        // set.
        RoomHub.setHostPassword("2002", "2468");
        open("freeCamera");
        command("userdialog;passwordcancle"); // no password in it: only closes the password dialog
        // Cancelling leaves the host with Dan; the correct password then makes the own peer host.
        assertEquals("peerD", RoomHub.host("2002"));
        command("userdialog;password;2468");
        assertTrue(ConfRoom.getInstance().seltIsHost());
    }

    @Test
    public void lostConnectionGoesThroughTheNetworkListener() {
        open("freeCamera");
        // The loss is reported through the room's network listener: the state text is set and a
        // message with command 11 goes to the controller.
        RoomSession.getCurrent().connectionLost();
        idle();
        assertEquals("断开连接...", ((TextView) room.findViewById(R.id.tvFullStateShow)).getText().toString());
        assertTrue(toController.toString(), toController.contains("11:duankailianjie"));
    }

    @Test
    public void intercomRoomShowsTheSafeModeWhenConnected() {
        open("intercom");
        // In intercom mode the safe-mode dialog shows once the room has connected. Its camera
        // button creates the video producer, which open() did not create because the camera was
        // false.
        assertTrue(room.getSupportFragmentManager().findFragmentByTag("DialogSafeMode").isAdded());
        room.getSupportFragmentManager().findFragmentByTag("DialogSafeMode").getView().findViewById(R.id.tvSafeModeCam).performClick();
        idle();
        assertNotNull(RoomSession.getCurrent().producer("video"));
    }

    /** The room's mic action: off pauses the mic and shows it closed, on resumes it and shows it open. */
    @Test
    public void micActionClosesAndOpensTheMic() {
        open("freeCamera");
        // The menu opens the mic first, so onMic(false) has a producer to pause.
        tap(R.id.mTISpeak);
        room.getMenuAction$khbnew().onMic(false);
        assertTrue(RoomSession.getCurrent().producer("audio").localPaused());
        // Off means both the flag and the menu item are off, so either one still on fails the
        // check.
        assertFalse(room.isOpenMic$khbnew() || ((TabItem) room.findViewById(R.id.mTISpeak)).getMIsDefault());
        room.getMenuAction$khbnew().onMic(true);
        assertFalse(RoomSession.getCurrent().producer("audio").localPaused());
        assertTrue(room.isOpenMic$khbnew() && ((TabItem) room.findViewById(R.id.mTISpeak)).getMIsDefault());
    }

    /** The room's share action while the menu still shows the own share and another peer's stop cleared the sharer. */
    @Test
    public void shareActionStopsTheShareWithNoSharerRecorded() {
        open("freeCamera");
        // The own whiteboard share comes first. Bob's "none" message then clears the sharer while
        // the menu still shows the own share.
        MsgSendTransferStation.getInstance().shareWhiteboardMsg("whiteboard", "room7-1", "room7-1");
        idle();
        new MsgSendTransferStation(others.get(0)).shareWhiteboardMsg("none", "peerB", "peerB");
        idle();
        room.getMenuAction$khbnew().onShare(true);
        idle();
        // onShare(true) must send Bob a PeerDataChangeEventData for room7-1 whose share is "none".
        assertTrue(others.get(0).getReceived().stream().anyMatch(o -> o instanceof com.fenronix.media.handlers.dcenter.bean.PeerDataChangeEventData
                && "room7-1".equals(((com.fenronix.media.handlers.dcenter.bean.PeerDataChangeEventData) o).getData().getTarget())
                && "none".equals(((com.fenronix.media.handlers.dcenter.bean.PeerDataChangeEventData) o).getData().getData().getShare())));
    }

    /** A lost connection closes the voice call; once the room reconnects, the call comes back. */
    @Test
    public void voiceCallComesBackAfterReconnecting() {
        open("voiceCall");
        // In voiceCall mode the call dialog is added at entry; the same instance is checked after
        // the loss and after the reconnect.
        DialogVoiceCall call = room.getMDialogVoiceCall$khbnew();
        assertTrue(call.isAdded());
        RoomSession.getCurrent().connectionLost();
        idle();
        assertFalse(call.isAdded());
        RoomSession.getCurrent().reconnect();
        idle();
        assertTrue(call.isAdded());
        controller.pause().stop().destroy(); // a room left open would still take the next test's commands
    }

    @Test
    public void roomMessagesGoThroughTheMessageListener() {
        open("freeCamera");
        // The own sender's lockRoom message comes back through the message listener and sets the
        // ConfRoom lock flag.
        MsgSendTransferStation.getInstance().lockRoom();
        idle();
        assertTrue(ConfRoom.getInstance().isLockRoom());
    }

    /** Taps a menu item as the user does, in the menu the room shows; a tap on the screen first brings a hidden menu up. */
    private void tap(int id) {
        View landscape = room.findViewById(R.id.menu_khb_landscape), portrait = room.findViewById(R.id.menu_khb_vertical);
        // A tap on the root layout shows the hidden menu, as the toolbar test below relies on.
        if (landscape.getVisibility() != View.VISIBLE && portrait.getVisibility() != View.VISIBLE) {
            room.findViewById(R.id.rootConstraintLayout).performClick();
            idle();
        }
        View item = (landscape.getVisibility() == View.VISIBLE ? landscape : portrait).findViewById(id);
        // A hidden item fails the test here instead of being clicked where no user could reach it.
        assertEquals(View.VISIBLE, item.getVisibility());
        item.performClick();
        idle();
    }

    @Test
    public void hostMenuOpensModeAndMoreReloadsAndSwitchesTheToolbarOff() {
        open("freeCamera");
        tap(R.id.mTIViewMode);
        assertTrue(room.getMModeDialog$khbnew().isAdded());
        tap(R.id.mTIMore);
        DialogMore more = room.getMMoreDialog$khbnew();
        assertTrue(more.isAdded());
        // Closing the more dialog also hides the portrait menu.
        more.getView().findViewById(R.id.mTIMoreClose).performClick();
        idle();
        assertFalse(more.isAdded());
        assertEquals(View.GONE, room.findViewById(R.id.menu_khb_vertical).getVisibility());
        tap(R.id.mTIReload);
        // After reload the item shows as not default, and Bob's tile is back in the video content.
        assertFalse(((TabItem) room.findViewById(R.id.mTIReload)).getMIsDefault());
        assertTrue(texts(room.findViewById(R.id.mRLVideoContent)).contains("Bob"));
        tap(R.id.mTIShowOrOff);
        // The first mTIShowOrOff tap hides the bottom view; a root tap brings the menu up again,
        // and the second tap sets the item back to default and hides the menu.
        assertEquals(View.GONE, room.findViewById(R.id.bottomView).getVisibility());
        room.findViewById(R.id.rootConstraintLayout).performClick();
        idle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.menu_khb_vertical).getVisibility());
        tap(R.id.mTIShowOrOff);
        assertTrue(((TabItem) room.findViewById(R.id.mTIShowOrOff)).getMIsDefault());
        assertEquals(View.GONE, room.findViewById(R.id.menu_khb_vertical).getVisibility());
    }

    /** The orientation item turns the room to landscape and back; each turn sets the camera's 720 preset for it. */
    @Test
    public void orientationItemTurnsTheRoomAndItsResolution() {
        // entering through KhbManager, in another test, switches the media client's log off for the whole JVM
        Logger.Companion.setLOG_ENABLE(true);
        open("freeCamera");
        // Asking for landscape only records the requested orientation; rotate() delivers the
        // configuration change, after which the last "Appv32" log holds the resolution for that
        // orientation.
        tap(R.id.mTIOrientation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        assertEquals(View.VISIBLE, room.findViewById(R.id.menu_khb_landscape).getVisibility());
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        assertEquals("resolution 1280x720", lastLog("Appv32"));
        tap(R.id.mTIOrientation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        rotate(Configuration.ORIENTATION_PORTRAIT);
        assertEquals("resolution 720x1280", lastLog("Appv32"));
    }

    /** The system's part: the screen turns as the room asked. */
    private void rotate(int orientation) {
        // Copies the current configuration and changes only its orientation, so the room gets a
        // change like the system's.
        Configuration turned = new Configuration(room.getResources().getConfiguration());
        turned.orientation = orientation;
        controller.configurationChange(turned);
        idle();
    }

    private static String lastLog(String tag) {
        // If no log has the tag, logs.get(-1) throws instead of returning a message.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    /** A non-host in the host's main-camera mode: view mode, camera and mic are refused with the host's tips. */
    @Test
    public void nonHostInMainModeIsRefusedModeCameraAndMic() {
        RoomSession dan = new RoomSession(false);
        dan.join("2002", "peerD", "10", "Dan", true); // the room's creator, first in: the host
        others.add(dan);
        // In mainCamera mode with Dan as host, each refused tap shows its tip, and the mode dialog
        // never opens.
        open("mainCamera");
        tap(R.id.mTIViewMode);
        assertEquals("主持人已锁定当前视图模式,您无权限切换", tip());
        assertFalse(room.getMModeDialog$khbnew().isAdded());
        tap(R.id.mTIVideo);
        assertEquals("主持人已将您的视频关闭,您无法自我开启", tip());
        tap(R.id.mTISpeak);
        assertEquals("主持人已将您的静音,您无法自我解除", tip());
        // A refused mic tap creates no audio producer at all, since the mic was off at entry.
        assertNull(RoomSession.getCurrent().producer("audio"));
    }

    private String tip() {
        // Reads the message of the fragment tagged CenterTips, so each check sees the tip from the
        // tap just made.
        return ((TextView) room.getSupportFragmentManager().findFragmentByTag("CenterTips").getView().findViewById(R.id.tvTipsMessage)).getText().toString();
    }
}
