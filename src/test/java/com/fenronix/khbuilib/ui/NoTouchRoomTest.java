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
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.evtatro.event.RxBus;
import com.evtatro.event.SendDataEvent;
import com.fenronix.khbuilib.R;
import com.fenronix.khbuilib.engine.KHBConfConfig;
import com.fenronix.khbuilib.engine.KHBEngine;
import com.fenronix.khbuilib.ui.bean.ConfExtraData;
import com.fenronix.khbuilib.ui.bean.ConfFunction;
import com.fenronix.media.Logger;
import com.fenronix.media.RoomSession;
import com.ralnoren.khbnew.utils.KhbManager;
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation;
import com.fenronix.media.handlers.dcenter.RoomHub;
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

import rx.Subscription;

/** The phone app's touch room: opened with the engine's intent, joined on the room hub, driven by its menu and commands. */
@RunWith(RobolectricTestRunner.class)
public class NoTouchRoomTest {
    private final List<RoomSession> others = new ArrayList<>();
    private final List<String> toController = new ArrayList<>();
    private Subscription subscription;
    private NoTouchKHBActivity room;
    private ActivityController<NoTouchKHBActivity> controller;

    @Before
    public void peerBob() {
        subscription = RxBus.handleMessage(o -> {
            if (o instanceof SendDataEvent) toController.add(((SendDataEvent) o).getCommand() + ":" + ((SendDataEvent) o).getDataContent());
        });
        RoomSession bob = new RoomSession(false);
        bob.join("2002", "peerB", "8", "Bob", false);
        others.add(bob);
    }

    /** Opens the room as the engine does for the app's callers (not the Rooms tablet), as the meeting's creator, in the given mode. */
    private void open(String confMode) {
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

    private static ConfExtraData creator(String confMode) {
        ConfExtraData extra = new ConfExtraData();
        extra.setIsCreateUser(1);
        extra.setConfMode(confMode);
        return extra;
    }

    @After
    public void close() {
        subscription.unsubscribe();
        for (RoomSession s : others) s.leave();
        if (RoomSession.getCurrent() != null) RoomSession.getCurrent().leave();
        ConfRoom.getInstance().clear();
        // entering through KhbManager switches the media client's log off for the whole JVM
        Logger.Companion.setLOG_ENABLE(true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the Rooms home does with a controller command it doesn't handle itself (KhbManager.openOpera). */
    private static void command(String type) {
        KhbManager.openOpera(type);
        idle();
    }

    @Test
    public void joinsAndReportsThePeersToTheController() {
        open("freeCamera");
        assertEquals("peerB", room.getMJoinUsers$khbnew().get("peerB").getID());
        assertTrue(toController.toString(), toController.contains("2:Bob;peerB;"));
        assertTrue(toController.toString(), toController.stream().anyMatch(c -> c.startsWith("2:Ann;room7-1;true;")));
        assertTrue(toController.toString(), toController.contains("7:Ann;room7-1;true;true;"));
        RoomSession carl = new RoomSession(false);
        carl.join("2002", "peerC", "9", "Carl", false);
        others.add(carl);
        idle();
        assertTrue(toController.contains("2:Carl;peerC;"));
        carl.leave();
        idle();
        assertFalse(room.getMJoinUsers$khbnew().containsKey("peerC"));
    }

    @Test
    public void viewModesAndMenuCommands() {
        open("freeCamera");
        command("viewmodes;x;gallery");
        assertEquals(2, ((ViewPager) room.findViewById(R.id.vsvViewPager)).getCurrentItem());
        command("5");
        DialogUserList list = room.getMUserListDialog$khbnew();
        assertTrue(list.isAdded());
        command("userdialog;+");
        assertEquals(1, (int) ConfRoom.getInstance().getSelectUser());
        command("userdialog;-");
        assertEquals(0, (int) ConfRoom.getInstance().getSelectUser());
        command("userdialog;ok;x;1");
        assertTrue(toController.toString(), toController.stream().anyMatch(c -> c.startsWith("5:")));
        command("userdialog;bottomclick;x");
        assertTrue(room.getSupportFragmentManager().findFragmentByTag("mChatDialog").isAdded());
        command("userdialog;chatclose");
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
        controller = Robolectric.buildActivity(NoTouchKHBActivity.class, PhoneTests.started(service, NoTouchKHBActivity.class)).setup();
        room = controller.get();
        idle();
        RoomSession carl = new RoomSession(false);
        carl.join("888888888", "peerC", "9", "Carl", false);
        others.add(carl);
        idle();
        assertTrue(RoomHub.peers("888888888").contains(RoomSession.getCurrent()));
        assertTrue(texts(room.getWindow().getDecorView()).contains("Ann"));
        assertTrue(texts(room.getWindow().getDecorView()).contains("Carl"));
        assertNotNull(RoomSession.getCurrent().producer("audio"));
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v.getVisibility() == View.VISIBLE && v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** A document picked on the upload page is shared in the room. */
    @Test
    public void uploadedDocumentIsShared() {
        open("freeCamera");
        room.findViewById(R.id.buttonAction).performClick();
        WebView page = room.findViewById(R.id.flShareGroup).findViewById(R.id.shareView);
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> { }, null);
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/plan.pdf")));
        idle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.shareView2).getVisibility());
    }

    @Test
    public void unknownCommandChangesNothing() {
        open("freeCamera");
        command("nosuchcommand");
        assertFalse(room.isFinishing());
    }

    @Test
    public void leaveCommandLeavesTheRoom() {
        open("freeCamera");
        command("leave;0");
        assertTrue(room.isFinishing());
        controller.pause().stop().destroy();
        idle();
        assertEquals(null, RoomSession.getCurrent());
    }

    @Test
    public void lostConnectionGoesThroughTheNetworkListener() {
        open("freeCamera");
        RoomSession.getCurrent().connectionLost();
        idle();
        assertEquals("断开连接...", ((TextView) room.findViewById(R.id.tvFullStateShow)).getText().toString());
        assertTrue(toController.toString(), toController.contains("11:duankailianjie"));
    }

    @Test
    public void intercomRoomShowsTheSafeModeWhenConnected() {
        open("intercom");
        assertTrue(room.getSupportFragmentManager().findFragmentByTag("DialogSafeMode").isAdded());
    }

    @Test
    public void roomMessagesGoThroughTheMessageListener() {
        open("freeCamera");
        MsgSendTransferStation.getInstance().lockRoom();
        idle();
        assertTrue(ConfRoom.getInstance().isLockRoom());
    }
}
