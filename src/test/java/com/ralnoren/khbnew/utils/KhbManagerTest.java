/*
 * Exercises joining a meeting from the PadJoinMeetInput keypad against a StandInServer started for
 * each test. The numbers are chosen to hit distinct backend cases: an open room, a locked room, a
 * password room and a room with an entry prompt. KhbManager drops an entry that follows the
 * previous one within 1 s of wall-clock time. For that reason setUp sleeps past the window, and
 * the tests sleep again before each repeated join. Backend answers arrive off the main thread, so
 * results are polled with await and read from Robolectric's started-activity queue and its latest
 * dialog or toast.
 */
package com.ralnoren.khbnew.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.fenronix.khbuilib.engine.KHBConfConfig;
import com.fenronix.khbuilib.ui.KHBActivity;
import com.fenronix.khbuilib.ui.OpenShareBoard;
import com.fenronix.media.RoomSession;
import com.fenronix.media.handlers.dcenter.RoomHub;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.standin.StandInServer;
import com.evtatro.activiy.PadActivityHome;
import com.evtatro.activiy.PadJoinMeetInput;
import com.evtatro.event.RxBus;
import com.evtatro.event.SendDataEvent;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.Subscription;

/** Entering a meeting by number from the Rooms keypad (KhbManager.startConf) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class KhbManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PadJoinMeetInput screen;

    @Before
    public void setUp() throws Exception {
        // Points both the app's URL setting and ApiManager at the new server, as
        // PhoneTests.startServer does.
        String url = "http://localhost:" + StandInServer.start(0);
        CommonDataUrl.setMainUrl(url);
        ApiManager.initApi(url);
        screen = Robolectric.buildActivity(PadJoinMeetInput.class).setup().get();
        // Waiting here keeps the first join of a test from falling within the window of the
        // previous test's entry.
        afterDebounce();
    }

    /** Types the number on the keypad (after clearing it) and taps join; ButterKnife takes one tap per frame. */
    private void join(String number) {
        // Indexed by digit value, so c - '0' maps '8' to tv_8. The number must hold only digits;
        // any other character gives an index outside the array.
        int[] digits = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};
        List<Integer> taps = new ArrayList<>();
        taps.add(R.id.tv_confirm);
        for (char c : number.toCharArray()) taps.add(digits[c - '0']);
        taps.add(R.id.tv_join);
        for (int id : taps) {
            screen.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The user's answer to the camera and microphone request. */
    private void answer(int result) {
        // Replies to the most recent request with its own request code, giving the same result for
        // both permissions.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new int[]{result, result});
    }

    /** The next tap comes after KhbManager's 1 s debounce window (it reads the wall clock). */
    private static void afterDebounce() throws InterruptedException {
        // 1100 ms leaves a 100 ms margin over the 1 s window.
        Thread.sleep(1100);
    }

    /** The password prompt, when it is on screen. */
    private static AlertDialog askedPassword() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // A dialog counts as the password prompt only when it is a showing AlertDialog with an
        // EditText somewhere in its view tree.
        return d instanceof AlertDialog && d.isShowing() && field(d.getWindow().getDecorView()) != null ? (AlertDialog) d : null;
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none.
     */
    private static EditText field(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = field(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Lets the backend's answer (io thread) reach the main thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 20 ms, about 6 s. It returns silently on timeout, so callers assert
        // the condition again afterwards.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next room screen started (other starts, such as the permission request, are skipped). */
    private Intent nextRoom() {
        // Drains the app's queue of started activities. Non-room starts are consumed and lost, and
        // the method returns null once the queue is empty.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            if (i.getComponent() != null && KHBActivity.class.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    private Intent awaitRoom() throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = nextRoom()) != null);
        return started[0];
    }

    /** The message of the dialog on screen (InConfDialog and the other alerts). */
    private static String shownMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog is showing, or when the dialog has no android.R.id.message
        // view.
        if (dialog == null || !dialog.isShowing()) return null;
        android.widget.TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void entersByNumberAfterThePermissionsWithTheAskedDevices() throws Exception {
        join("888888888");
        // camera and microphone are asked for first; nothing opens before the answer
        assertNotNull(shadowOf(screen).getLastRequestedPermission());
        assertNull(nextRoom());
        // refused: no room, and the remote controller hears it
        List<Object> toController = new ArrayList<>();
        // Collects whatever is posted on RxBus while the refusal is handled; the subscription is
        // dropped right after.
        Subscription heard = RxBus.handleMessage(toController::add);
        answer(PackageManager.PERMISSION_DENIED);
        heard.unsubscribe();
        assertEquals("未获得权限，无法入会", ShadowToast.getTextOfLatestToast());
        // The first event sent to the controller is a SendDataEvent whose content is
        // hasNoPermissions.
        assertEquals("hasNoPermissions", ((SendDataEvent) toController.get(0)).getDataContent());
        assertNull(nextRoom());

        // Waits out the window started by the refused join before trying again.
        afterDebounce();
        join("888888888");
        grant();
        answer(PackageManager.PERMISSION_GRANTED);
        // a second tap inside the debounce window is dropped
        join("888888888");
        Intent intent = awaitRoom();
        assertEquals(KHBActivity.class.getName(), intent.getComponent().getClassName());
        KHBConfConfig config = intent.getParcelableExtra(KHBActivity.KHB_CONF_CONFIG);
        assertEquals("888888888", config.getRoomID());
        // The open room starts with the camera on and the microphone off.
        assertTrue(config.isOpenCam());
        assertFalse(config.isOpenMic());
        // After a further 200 ms and an idle, the queue still holds no second room, which shows
        // the extra tap was dropped.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextRoom());

        // the room opens and joins the room hub with the microphone closed
        ActivityController<KHBActivity> room = Robolectric.buildActivity(KHBActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The room controller's setup puts one peer into the hub for 888888888, and its audio
        // producer is paused to match the closed microphone.
        assertEquals(1, RoomHub.peers("888888888").size());
        RoomSession self = RoomSession.getCurrent();
        assertTrue(self.producer("audio").paused());
        assertNotNull(self.producer("video"));
        room.pause().stop().destroy(); // a room left open would stay the current session in the next test
    }

    @Test
    public void lockedRoomIsRefusedAndTheAttendeePasswordIsChecked() throws Exception {
        grant();
        // 300000003 is a locked room: the lock_meet dialog appears and no room starts.
        join("300000003");
        await(() -> screen.getString(R.string.lock_meet).equals(shownMessage()));
        assertEquals(screen.getString(R.string.lock_meet), shownMessage());
        assertNull(nextRoom());

        // One attempt per password: an empty one fails locally with password_not_null, 1111 is
        // refused by the server with "wrong password", and only 2468 opens the room.
        String[] passwords = {"", "1111", "2468"};
        for (String password : passwords) {
            afterDebounce();
            join("400000004");
            await(() -> askedPassword() != null);
            AlertDialog ask = askedPassword();
            field(ask.getWindow().getDecorView()).setText(password);
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            if (password.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(screen.getString(R.string.password_not_null), ShadowToast.getTextOfLatestToast());
            } else if (password.equals("1111")) {
                await(() -> "wrong password".equals(shownMessage()));
                assertEquals("wrong password", shownMessage());
            }
            if (!password.equals("2468")) assertNull(nextRoom());
        }
        // The room started after the last attempt is for 400000004.
        assertEquals("400000004", ((KHBConfConfig) awaitRoom().getParcelableExtra(KHBActivity.KHB_CONF_CONFIG)).getRoomID());
    }

    @Test
    public void entryPromptWaitsForItsEnterButton() throws Exception {
        grant();
        // 500000005 shows a ConfDialogNew prompt first, and no room starts until its enter button
        // is tapped.
        join("500000005");
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfDialogNew);
        ConfDialogNew prompt = (ConfDialogNew) ShadowDialog.getLatestDialog();
        assertEquals("Before you enter", ((android.widget.TextView) prompt.findViewById(R.id.tvConfNewTitle)).getText().toString());
        assertNull(nextRoom());
        prompt.findViewById(R.id.btnConfNewEnter).performClick();
        KHBConfConfig config = awaitRoom().getParcelableExtra(KHBActivity.KHB_CONF_CONFIG);
        // this room sends no participant video, and runs in broadcast mode
        assertFalse(config.isOpenCam());
        assertEquals("mainBroadcast", config.getExtras().getConfMode());
    }

    @Test
    public void openBoardOpensTheWhiteboardRoom() {
        ActivityController<PadActivityHome> home = Robolectric.buildActivity(PadActivityHome.class).setup();
        // ll_left_3 on the home screen starts OpenShareBoard; the controller is destroyed
        // afterwards so the screen does not stay open.
        home.get().findViewById(R.id.ll_left_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OpenShareBoard.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.pause().stop().destroy();
    }
}
