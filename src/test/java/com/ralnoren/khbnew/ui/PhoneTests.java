package com.ralnoren.khbnew.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.standin.StandInServer;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What the phone screen tests share: the stand-in backend in-process, waiting for its answers, following screens. */
public final class PhoneTests {

    /** Starts a fresh stand-in backend and points the app's server setting at it. */
    public static String startServer() throws Exception {
        String url = "http://localhost:" + StandInServer.start(0);
        CommonDataUrl.setMainUrl(url);
        ApiManager.initApi(url);
        return url;
    }

    /** Idles the main looper until the condition holds (backend answers arrive from another thread). */
    public static void idleUntil(BooleanSupplier done) {
        boolean answered = done.getAsBoolean();
        for (int i = 0; i < 500 && !answered; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            answered = done.getAsBoolean();
        }
        assertTrue("no answer; last toast: " + ShadowToast.getTextOfLatestToast(), answered);
    }

    /** Waits for the screen to start another one, checks its class and returns the intent. */
    public static Intent started(Activity from, Class<?> screen) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Opens the screen the activity started, as the system would. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void awaitToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
