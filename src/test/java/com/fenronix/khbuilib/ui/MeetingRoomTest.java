/*
 * Tests the meeting room screen KHBActivity, opened from the intent that KHBEngine.startConf
 * produces and joined to room "1001" on the in-JVM room hub, where the test's own RoomSession
 * peers stand in for the other participants. Each test adds peers with peer() and opens the room
 * with room(). Peers added before the room opens are present at entry; peers added after it arrive
 * while the room is open. After every hub change the test idles the main looper so the room's
 * posted work runs before the checks. The room's own session is reached through
 * RoomSession.getCurrent(). leaveAll destroys every room and removes every peer after each test,
 * so no state carries over.
 */
package com.fenronix.khbuilib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenronix.khbuilib.R;
import com.fenronix.khbuilib.engine.KHBConfConfig;
import com.evtatro.activiy.PadJoinMeetInput;
import com.fenronix.khbuilib.engine.KHBEngine;
import com.fenronix.khbuilib.ui.bean.ConfExtraData;
import com.fenronix.khbuilib.ui.bean.ConfFunction;
import com.fenronix.khbuilib.ui.dialog.DiaUtils;
import com.fenronix.media.Producer;
import com.ralnoren.khbnew.utils.KhbManager;
import com.fenronix.media.RoomSession;
import com.fenronix.media.handlers.webRtc.CLVideoViewNB;
import com.fenronix.media.handlers.dcenter.RoomHub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The meeting room itself: joined through the engine's intent, with other peers on the in-JVM room hub. */
@RunWith(RobolectricTestRunner.class)
public class MeetingRoomTest {
    /**
     * Peer sessions this test joined; leaveAll makes each one leave so none stays on the hub for
     * the next test.
     */
    private final List<RoomSession> others = new ArrayList<>();
    /**
     * Controllers of the rooms opened by room(). menuSwitchesMicCameraSpeakerphoneAndLeaves
     * removes and destroys its own entry, so leaveAll does not destroy that room a second time.
     */
    private final List<ActivityController<KHBActivity>> rooms = new ArrayList<>();

    @After
    public void leaveAll() {
        // Rooms go first, so they have left before the peers leave; the final idle runs what the
        // leaving posted to the main looper.
        for (ActivityController<KHBActivity> c : rooms) c.pause().stop().destroy();
        for (RoomSession s : others) s.leave();
        idle();
    }

    /**
     * Joins a peer to room "1001", the room id the config in roomIntent uses, and passes the peer
     * id twice. Video is produced only when the camera is asked for, while audio is produced every
     * time.
     */
    private RoomSession peer(String peerId, String nickname, boolean camera) {
        RoomSession s = new RoomSession(false);
        s.join("1001", peerId, peerId, nickname, false);
        if (camera) s.produce("video", true);
        s.produce("audio", true);
        others.add(s);
        return s;
    }

    /** The intent KHBEngine.startConf writes, as KhbManager sets the engine up. */
    private Intent roomIntent(boolean creator, boolean cam, boolean mic) {
        // Sets the engine singleton's config and functions, then lets startConf launch the room
        // from a PadJoinMeetInput screen. The intent it starts is read back from the application's
        // shadow. "room7-1" is the own peer id that later checks look up, and isCreateUser is 1
        // only for a creator, which hostEndsTheRoomForTheOthers relies on for the host role.
        Application app = RuntimeEnvironment.getApplication();
        ConfExtraData extra = new ConfExtraData();
        extra.setIsCreateUser(creator ? 1 : 0);
        HashMap<String, Boolean> map = new HashMap<>();
        map.put("whiteboardShare", true);
        ConfFunction function = new ConfFunction();
        function.setFunctions(map);
        KHBEngine.Companion.getInstance().setConfig(new KHBConfConfig("http://localhost", "7", "ann", "", "", "zh", "Ann",
                "room7-1", "1001", cam, mic, false, extra, 6815872));
        KHBEngine.Companion.getInstance().setConfFunction(function);
        KHBEngine.Companion.getInstance().startConf(Robolectric.buildActivity(PadJoinMeetInput.class).setup().get());
        return shadowOf(app).getNextStartedActivity();
    }

    private static void texts(View v, List<String> out) {
        // A view that is not visible cuts off its whole subtree, so a hidden tile's name is never
        // collected. The walk is depth-first in layout order, which lets the reconnect test
        // compare lists by order and count and not only by content.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    private static List<String> texts(KHBActivity a) {
        List<String> out = new ArrayList<>();
        texts(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private KHBActivity room(Intent intent) {
        // setup() runs create, start and resume; the idle that follows runs the join and tile
        // drawing the room posts.
        ActivityController<KHBActivity> c = Robolectric.buildActivity(KHBActivity.class, intent).setup();
        rooms.add(c);
        idle();
        return c.get();
    }

    /** Video views showing one of the own streams. */
    private static int ownVideos(View v) {
        // Counts 1 for a CLVideoViewNB whose content is a Producer and sums the counts over the
        // children. Unlike texts, this does not skip hidden views.
        int n = v instanceof CLVideoViewNB && ((CLVideoViewNB) v).getContent() instanceof Producer ? 1 : 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += ownVideos(((ViewGroup) v).getChildAt(i));
        return n;
    }

    private static int ownVideos(KHBActivity a) {
        return ownVideos(a.getWindow().getDecorView());
    }

    private static void tap(KHBActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    @Test
    public void ownTileAndOneTilePerPeerOfTheHub() {
        // Bob is on the hub before entry; Carl joins later to exercise the arrival path, and his
        // leaving must remove only his own tile.
        peer("peerB", "Bob", true);
        KHBActivity a = room(roomIntent(false, true, false));
        // rlFullStateShow is the connection-state overlay; it stays gone after a normal entry.
        assertEquals(View.GONE, a.findViewById(R.id.rlFullStateShow).getVisibility());
        assertTrue(texts(a).contains("Ann"));
        assertTrue(texts(a).contains("Bob"));
        RoomSession carl = peer("peerC", "Carl", false);
        idle();
        assertTrue(texts(a).contains("Carl"));
        carl.leave();
        idle();
        assertFalse(texts(a).contains("Carl"));
        assertTrue(texts(a).contains("Bob"));
    }

    @Test
    public void menuSwitchesMicCameraSpeakerphoneAndLeaves() {
        RoomSession bob = peer("peerB", "Bob", false);
        KHBActivity a = room(roomIntent(false, true, false));
        RoomSession ann = RoomSession.getCurrent();
        // Mic was false at entry, so Bob's consumer of Ann's audio producer starts paused. Each
        // mTISpeak tap toggles it: paused, resumed, paused.
        String micId = ann.producer("audio").getID();
        assertTrue(bob.consumerOf("room7-1", micId).paused());
        tap(a, R.id.mTISpeak);
        assertFalse(bob.consumerOf("room7-1", micId).paused());
        tap(a, R.id.mTISpeak);
        assertTrue(bob.consumerOf("room7-1", micId).paused());

        // the camera was opened at entry; the first tap closes it, the next shows it again in the own tile
        tap(a, R.id.mTIVideo);
        assertEquals(0, ownVideos(a));
        tap(a, R.id.mTIVideo);
        assertTrue(ownVideos(a) > 0);

        // The camera starts on the front side; mTISCamera switches it to the back.
        assertFalse(ann.isBackCamera());
        tap(a, R.id.mTISCamera);
        assertTrue(ann.isBackCamera());

        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        // The speakerphone is on after entry, and mTISound turns it off.
        assertTrue(audio.isSpeakerphoneOn());
        tap(a, R.id.mTISound);
        assertFalse(audio.isSpeakerphoneOn());

        // a participant's end button only leaves: the others see the peer go
        tap(a, R.id.mEndConf);
        // tvExitBtn3 in the latest dialog confirms the exit that the end button asked for.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvExitBtn3).performClick();
        assertTrue(a.isFinishing());
        // Destroying the room here lets its leaving reach the hub before Bob is checked. Bob then
        // sees no remote peers, but the room has not ended for him.
        rooms.remove(0).pause().stop().destroy();
        assertTrue(bob.getRemotePeers().isEmpty());
        assertFalse(bob.isEnded());
    }

    @Test
    public void hostEndsTheRoomForTheOthers() {
        RoomSession bob = peer("peerB", "Bob", false);
        KHBActivity a = room(roomIntent(true, false, false));
        // The creator flag from roomIntent makes Ann the host, so the same end and exit taps end
        // the room for Bob too.
        assertTrue(ConfRoom.getInstance().seltIsHost());
        tap(a, R.id.mEndConf);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvExitBtn3).performClick();
        idle();
        assertTrue(a.isFinishing());
        assertTrue(bob.isEnded());
    }

    @Test
    public void lostConnectionShowsItsStateUntilReconnectedAsBefore() {
        RoomSession bob = peer("peerB", "Bob", false);
        KHBActivity a = room(roomIntent(false, true, false));
        // Snapshot of the visible texts before the drop, compared after reconnecting.
        List<String> before = texts(a);
        RoomHub.dropConnection("1001", "room7-1");
        idle();
        assertFalse(texts(a).contains("Bob"));
        // The connecting tip is found by its DiaUtils.TIP_CONNECTING tag, and its confirm button
        // is tapped.
        DialogFragment tip = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(DiaUtils.TIP_CONNECTING);
        tip.getView().findViewById(R.id.tvTipsSure).performClick();
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.rlFullStateShow).getVisibility());
        // each peer once, the own tile back with the camera open and the mic closed as before
        assertEquals(before, texts(a));
        // Two peers, Ann and Bob: the rejoin must not leave a second entry for Ann.
        assertEquals(2, RoomHub.peers("1001").size());
        assertFalse(RoomSession.getCurrent().producer("video").localPaused());
        assertTrue(RoomSession.getCurrent().producer("audio").localPaused());
    }

    /** A config that lacks a value the room needs closes the room: no default room, server or identity is joined. */
    @Test
    public void configWithoutNicknameClosesTheRoomUnjoined() {
        // The config is taken out of the engine's intent, its nickname is cleared, and it is put
        // back before the room opens.
        Intent intent = roomIntent(false, false, false);
        KHBConfConfig config = intent.getParcelableExtra(KHBActivity.KHB_CONF_CONFIG);
        config.setNickname(null);
        KHBActivity a = room(intent.putExtra(KHBActivity.KHB_CONF_CONFIG, config));
        assertTrue(a.isFinishing());
        // No current session means the room never joined the hub.
        assertEquals(null, RoomSession.getCurrent());
    }

    @Test
    public void remoteCommandReachesTheOpenRoom() {
        KHBActivity a = room(roomIntent(false, false, false));
        // the Rooms home hands a paired controller's command on like this
        KhbManager.openOpera("leave;0");
        idle();
        assertTrue(a.isFinishing());
    }
}
