/*
 * Checks, under Robolectric, how raw controller command strings passed to KhbManager.openOpera
 * change the meeting room that KHBEngine starts. open() first subscribes to RxBus so that every
 * SendDataEvent is recorded in toController, then joins a second session, bob, to room 3003. It
 * then configures and starts the engine, and builds the KHBActivity from the intent the engine
 * launched. Each command goes through command(), which drains the main looper before the asserts.
 * The asserts read ConfRoom's singleton flags, bob's received messages, fragments by tag, and
 * toController. close() ends the subscription, both sessions and ConfRoom's state, so nothing
 * carries into the next test.
 */
package com.fenronix.khbuilib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.evtatro.activiy.PadJoinMeetInput;
import com.evtatro.event.RxBus;
import com.evtatro.event.SendDataEvent;
import com.fenronix.khbuilib.R;
import com.fenronix.khbuilib.engine.KHBConfConfig;
import com.fenronix.khbuilib.engine.KHBEngine;
import com.fenronix.khbuilib.event.MeetingDataHelper;
import com.fenronix.khbuilib.ui.bean.ConfExtraData;
import com.fenronix.khbuilib.ui.bean.ConfFunction;
import com.fenronix.media.RoomSession;
import com.ralnoren.khbnew.utils.KhbManager;
import com.fenronix.media.handlers.dcenter.RoomHub;
import com.fenronix.media.handlers.dcenter.bean.ChatEventData;
import com.fenronix.media.handlers.dcenter.bean.PubMsgEventData;
import com.fenronix.media.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Subscription;

/** The remote controller's commands for the meeting room the engine opens, sent as the Rooms home hands them on. */
@RunWith(RobolectricTestRunner.class)
public class RemoteCommandsTest {
    /**
     * Each SendDataEvent seen on the bus, as "command:content"; tests match whole entries or
     * prefixes such as "5:" and "6:".
     */
    private final List<String> toController = new ArrayList<>();
    /**
     * Kept so close() can end the bus listener that open() registers.
     */
    private Subscription subscription;
    /**
     * A second peer in the room; the messages it receives show what the room sent to the others.
     */
    private RoomSession bob;
    private KHBActivity room;

    @Before
    public void open() {
        // Subscribed before the room starts, so messages sent while it opens, such as the peer
        // list checked in roomStateReachesTheController, are recorded too.
        subscription = RxBus.handleMessage(o -> {
            if (o instanceof SendDataEvent) toController.add(((SendDataEvent) o).getCommand() + ":" + ((SendDataEvent) o).getDataContent());
        });
        bob = new RoomSession(false);
        // bob joins "3003", the room number given in the config below, before the room opens, so
        // he is already present when it starts.
        bob.join("3003", "peerB", "8", "Bob", false);
        Application app = RuntimeEnvironment.getApplication();
        KHBEngine.Companion.getInstance().setConfig(new KHBConfConfig("http://localhost", "7", "ann", "", "", "zh", "Ann",
                "room7-1", "3003", false, false, false, new ConfExtraData(), 6815872));
        KHBEngine.Companion.getInstance().setConfFunction(new ConfFunction());
        // startConf launches KHBActivity by an intent, which Robolectric only records; the next
        // line takes that recorded intent from the application and builds the activity from it.
        KHBEngine.Companion.getInstance().startConf(Robolectric.buildActivity(PadJoinMeetInput.class).setup().get());
        room = Robolectric.buildActivity(KHBActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Drains the work posted while the room opened, so each test starts from a settled room.
        idle();
    }

    @After
    public void close() {
        subscription.unsubscribe();
        bob.leave();
        // The null check lets close() run whatever state a test left the current session in.
        if (RoomSession.getCurrent() != null) RoomSession.getCurrent().leave();
        // ConfRoom is a singleton, so its host, lock and selection state is cleared here or the
        // next test would start with it.
        ConfRoom.getInstance().clear();
    }

    private static void idle() {
        // Runs every task already due on the main looper; tasks delayed into the future stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the Rooms home does with a controller command it doesn't handle itself, KhbManager.openOpera. */
    private static void command(String type) {
        // type is the whole raw command; any parts after ';' are its arguments, as in
        // "allmute;false" or "userdialog;ok;x;1".
        KhbManager.openOpera(type);
        idle();
    }

    private boolean bobReceived(String type) {
        // True if any PubMsgEventData bob has received carries the type; neither order nor count
        // is checked.
        for (Object o : bob.getReceived()) if (o instanceof PubMsgEventData && type.equals(((PubMsgEventData) o).getType())) return true;
        return false;
    }

    @Test
    public void hostCommands() {
        // Host first: the lock and mute commands below are checked once the local user holds the
        // host role.
        command("applyHost");
        assertTrue(ConfRoom.getInstance().seltIsHost());
        command("roomlock");
        assertTrue(bobReceived("lock-room"));
        assertTrue(ConfRoom.getInstance().isLockRoom());
        command("roomunlock");
        assertFalse(ConfRoom.getInstance().isLockRoom());
        // Even with the argument "false", all-mute is asserted on.
        command("allmute;false");
        assertTrue(ConfRoom.getInstance().isAllMute());
        // Cancelling all-mute is checked only by the message bob receives, not by a ConfRoom flag.
        command("cancleallmute");
        assertTrue(bobReceived("relieve_all_mute"));
    }

    @Test
    public void videoCommands() {
        command("enableHD");
        // Each resolution command sets the meeting settings' video config to the very object
        // VideoUtils holds: enableHD gives 720 and enableHD265 gives 1080. Either "un" command
        // falls back to 360, whichever was on.
        assertSame(VideoUtils.getInstance().getR720(), MeetingDataHelper.getMeetingSetEvent().getVideoConfig());
        command("unenableHD265");
        assertSame(VideoUtils.getInstance().getR360(), MeetingDataHelper.getMeetingSetEvent().getVideoConfig());
        command("enableHD265");
        assertSame(VideoUtils.getInstance().getR1080(), MeetingDataHelper.getMeetingSetEvent().getVideoConfig());
        command("unenableHD");
        assertSame(VideoUtils.getInstance().getR360(), MeetingDataHelper.getMeetingSetEvent().getVideoConfig());
        command("videoRotationsettrue");
        // The default passed is the opposite of the expected value, so a missing key fails the
        // assert.
        assertTrue(room.getSharedPreferences("khb_lib", Context.MODE_PRIVATE).getBoolean("video_rotation", false));
        command("videoRotationsetfalse");
        assertFalse(room.getSharedPreferences("khb_lib", Context.MODE_PRIVATE).getBoolean("video_rotation", true));
        command("viewmodes;x;gallery");
        // The third part of "viewmodes;x;gallery" names the mode, and gallery is page index 2 of
        // the pager.
        assertEquals(2, ((ViewPager) room.findViewById(R.id.vsvViewPager)).getCurrentItem());
    }

    @Test
    public void userListCommands() {
        command("applyHost"); // a host's click on a user opens the options
        command("5"); // no command of its own: the menu's user item
        assertTrue(room.getMUserListDialog().isAdded());
        // Opening the user list sends a "6:" message to the controller; the list's text is the
        // failure message.
        assertTrue(toController.toString(), toController.stream().anyMatch(c -> c.startsWith("6:")));
        command("userdialog;+");
        // "+" and "-" move the selected row, here from 0 to 1 and back.
        assertEquals(1, (int) ConfRoom.getInstance().getSelectUser());
        command("userdialog;-");
        assertEquals(0, (int) ConfRoom.getInstance().getSelectUser());
        command("clickuser;x;peerB");
        // clickuser's third part is a peer id; choosing peerB sends a "5:" message and opens the
        // options dialog tagged "mOptDialog".
        assertTrue(toController.toString(), toController.stream().anyMatch(c -> c.startsWith("5:")));
        assertTrue(shown("mOptDialog"));
        command("useroptdialog");
        assertFalse(shown("mOptDialog"));
        // "ok" clicks the row given by the last part, here row 1, which opens the options again.
        command("userdialog;ok;x;1");
        assertTrue(shown("mOptDialog"));
        command("userdialog;close");
        // After "close", no DialogUserList fragment is still added.
        assertEquals(0, room.getSupportFragmentManager().getFragments().stream().filter(f -> f.isAdded() && f instanceof DialogUserList).count());
    }

    private boolean shown(String tag) {
        android.support.v4.app.Fragment f = room.getSupportFragmentManager().findFragmentByTag(tag);
        // No fragment under the tag, or one no longer added, both count as not shown.
        return f != null && f.isAdded();
    }

    @Test
    public void userDialogChatCommands() {
        command("5");
        // "bottomclick" opens the chat dialog tagged "mChatDialog"; no applyHost comes first in
        // this test.
        command("userdialog;bottomclick;x");
        assertTrue(shown("mChatDialog"));
        command("userdialog;chatmes;hello");
        // The text after "chatmes;" reaches bob as ChatEventData.
        assertTrue(bob.getReceived().stream().anyMatch(o -> o instanceof ChatEventData && "hello".equals(((ChatEventData) o).getText())));
        command("userdialog;chatdismiss");
        assertFalse(shown("mChatDialog"));
        // a text with the signs and words of other actions, and a ';', is sent whole
        command("userdialog;chatmes;ok - see you at 3+; bye");
        // The whole rest after "chatmes;", including its own ';', arrives as one text.
        assertTrue(bob.getReceived().stream().anyMatch(o -> o instanceof ChatEventData && "ok - see you at 3+; bye".equals(((ChatEventData) o).getText())));
    }

    /** The controller's row is a position in the list, also past the rows on screen. */
    @Test
    public void okClicksARowOfALongList() {
        List<RoomSession> more = new ArrayList<>();
        // 14 more peers, which with bob makes at least 15 remote peers, so row 15 lies past the
        // rows shown at once.
        for (int i = 0; i < 14; i++) {
            RoomSession s = new RoomSession(false);
            s.join("3003", "peer" + i, "u" + i, "User" + i, false);
            more.add(s);
        }
        // Lets every join reach the room before the list opens.
        idle();
        command("applyHost");
        command("5");
        command("userdialog;ok;x;15");
        assertTrue(shown("mOptDialog"));
        // These sessions are left here; close() leaves only bob and the current session.
        for (RoomSession s : more) s.leave();
    }

    @Test
    public void hostCommandsOfTheUserList() {
        // The hub's password for room 3003; the local user later claims host back with it.
        RoomHub.setHostPassword("3003", "2468");
        command("bottomapplyhost");
        assertTrue(ConfRoom.getInstance().seltIsHost());
        command("5");
        command("clickuser;x;peerB");
        // clickopt's part is the option's label; this one hands host to peerB, as the hub then
        // reports.
        command("clickopt;设为主持人");
        assertEquals("peerB", RoomHub.host("3003"));
        // The local user is no longer host, and the bottom apply-host button is clicked on the
        // view itself; it opens the password dialog.
        room.getMUserListDialog().getView().findViewById(R.id.tvUserListBottomApplyHost).performClick();
        idle();
        assertTrue(shown("DialogInputPassword"));
        command("userdialog;passwordcancle");
        assertFalse(shown("DialogInputPassword"));
        // A wrong password leaves peerB as host; "2468", the one set above, returns host to the
        // local user.
        command("userdialog;password;1111");
        assertEquals("peerB", RoomHub.host("3003"));
        command("userdialog;password;2468");
        assertTrue(ConfRoom.getInstance().seltIsHost());
    }

    @Test
    public void leaveWithAnotherValueEndsTheRoomForAll() {
        // As host, "leave;1" ends the meeting for everyone: bob gets "end-conf" and the activity
        // finishes.
        command("applyHost");
        command("leave;1");
        assertTrue(room.isFinishing());
        assertTrue(bobReceived("end-conf"));
    }

    @Test
    public void unknownCommandLeavesTheRoomAsItIs() {
        // An unmatched command, even with an argument, finishes nothing and locks nothing.
        command("nosuchcommand;1");
        assertFalse(room.isFinishing());
        assertFalse(ConfRoom.getInstance().isLockRoom());
    }

    @Test
    public void roomStateReachesTheController() {
        // The peer-list message sent while the room opened carries bob's name and id; only the
        // subscription made first in open() catches it.
        assertTrue(toController.toString(), toController.contains("2:Bob;peerB;"));
        // Losing the room's own connection makes the room send command 11 to the controller.
        RoomSession.getCurrent().connectionLost();
        idle();
        assertTrue(toController.toString(), toController.contains("11:duankailianjie"));
    }
}
