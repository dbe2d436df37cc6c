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
import com.ralnoren.khbnew.ui.login.GuideActivity;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Entering a meeting by number as the calling screens do it: KhbManager.startConf against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class KhbManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GuideActivity screen;

    @Before
    public void setUp() throws Exception {
        String url = "http://localhost:" + StandInServer.start(0);
        CommonDataUrl.setMainUrl(url);
        ApiManager.initApi(url);
        screen = Robolectric.buildActivity(GuideActivity.class).setup().get();
        afterDebounce();
    }

    /** The next tap comes after KhbManager's 1 s debounce window (it reads the wall clock). */
    private static void afterDebounce() throws InterruptedException {
        Thread.sleep(1100);
    }

    /** The password prompt, when it is on screen. */
    private static AlertDialog askedPassword() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() && field(d.getWindow().getDecorView()) != null ? (AlertDialog) d : null;
    }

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
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next room screen started (other starts, such as the permission request, are skipped). */
    private Intent nextRoom() {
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
        if (dialog == null || !dialog.isShowing()) return null;
        android.widget.TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void entersByNumberAfterThePermissionsWithTheAskedDevices() throws Exception {
        KhbManager.startConf(screen, "Guest", "0", "888888888", true, true);
        // camera and microphone are asked for first; nothing opens before the answer
        assertNotNull(shadowOf(screen).getLastRequestedPermission());
        assertNull(nextRoom());
        grant();
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // a second tap inside the debounce window is dropped
        KhbManager.startConf(screen, "Guest", "0", "888888888", true, true);
        Intent intent = awaitRoom();
        assertEquals(KHBActivity.class.getName(), intent.getComponent().getClassName());
        KHBConfConfig config = intent.getParcelableExtra(KHBActivity.KHB_CONF_CONFIG);
        assertEquals("888888888", config.getRoomID());
        assertTrue(config.isOpenCam());
        assertTrue(config.isOpenMic());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextRoom());

        // the room opens and joins the room hub with the microphone open
        Robolectric.buildActivity(KHBActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, RoomHub.peers("888888888").size());
        RoomSession self = RoomSession.getCurrent();
        assertEquals("Guest", self.getNickname());
        assertFalse(self.producer("audio").paused());
        assertNotNull(self.producer("video"));
    }

    @Test
    public void lockedRoomIsRefusedAndTheAttendeePasswordIsChecked() throws Exception {
        grant();
        KhbManager.startConf(screen, "Guest", "0", "300000003", true, false);
        await(() -> screen.getString(R.string.lock_meet).equals(shownMessage()));
        assertEquals(screen.getString(R.string.lock_meet), shownMessage());
        assertNull(nextRoom());

        String[] passwords = {"", "1111", "2468"};
        for (String password : passwords) {
            afterDebounce();
            KhbManager.startConf(screen, "Guest", "0", "400000004", true, false);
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
        assertEquals("400000004", ((KHBConfConfig) awaitRoom().getParcelableExtra(KHBActivity.KHB_CONF_CONFIG)).getRoomID());
    }

    @Test
    public void entryPromptWaitsForItsEnterButton() throws Exception {
        grant();
        KhbManager.startConf(screen, "Guest", "0", "500000005", true, false);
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
        KhbManager.openBoard(screen);
        assertEquals(OpenShareBoard.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
