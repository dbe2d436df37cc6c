package com.fenronix.khbuilib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
import com.fenronix.media.RoomSession;
import com.ralnoren.khbnew.utils.KhbManager;
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation;

import java.util.ArrayList;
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

/** The remote-controlled room: opened with the engine's intent, joined on the room hub, driven by controller commands. */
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

    /** Opens the room as the Rooms tablet's creator of the meeting, in the given meeting mode. */
    private void open(String confMode) {
        Application app = RuntimeEnvironment.getApplication();
        KHBEngine.Companion.getInstance().setConfig(new KHBConfConfig("http://localhost", "7", "ann", "", "", "zh", "Ann",
                "room7-1", "2002", false, false, false, creator(confMode), 6815872));
        KHBEngine.Companion.getInstance().setConfFunction(new ConfFunction());
        KHBEngine.Companion.getInstance().startConf(app);
        Intent intent = shadowOf(app).getNextStartedActivity().setClassName(app, NoTouchKHBActivity.class.getName());
        controller = Robolectric.buildActivity(NoTouchKHBActivity.class, intent).setup();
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
        command("userdialog;close");
        assertFalse(list.isAdded());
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
