package com.evtatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtatro.activiy.PadActivityHome;
import com.evtatro.activiy.PadLogInActivity;
import com.fenronix.media.Logger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.standin.StandInServer;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The Rooms tests' host part: the stand-in backend, waiting for its answers, and the controller's side of the relay. */
class PadTestSupport {
    static String url;
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts a screen as the system does; {@link #closeAll} destroys it after the test, so no screen of one test hears the next one's events. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The controller of a screen that {@link #start} started, to stop and restart it. */
    static ActivityController<?> controller(Activity screen) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == screen) return controller;
        }
        return null;
    }

    static void closeAll() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
        // entering a meeting (KhbManager) switches the media client's log off for the whole JVM
        Logger.Companion.setLOG_ENABLE(true);
        System.clearProperty("robolectric.bindRealServices");
        // each test has its own files folder, while the support library's FileProvider keeps the roots it read first
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    static void startServer() throws Exception {
        url = "http://localhost:" + StandInServer.start(0);
        CommonDataUrl.setMainUrl(url);
        ApiManager.initApi(url);
        // bindService creates and binds the app's own service (the update download), as the system does
        System.setProperty("robolectric.bindRealServices", "true");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The completed update download goes to the system's installer. */
    static void assertInstalls(Activity screen) {
        waitFor("installer", () -> shadowOf(screen.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.ralnoren.khbnew.fileprovider/downloads/update.apk", install.getData().toString());
    }

    /** The latest dialog shown that holds the view id. */
    static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    static int shownCount(Class<?> type) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d)) n++;
        return n;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A form POST to the backend, as the remote controller (or any other client) sends it. */
    static JsonObject post(String path, String... fields) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url + path).openConnection();
        c.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Logs in on the tablet's login screen and returns the home screen it opens. */
    static PadActivityHome login(String account, String password) {
        PadLogInActivity login = start(PadLogInActivity.class);
        ((EditText) login.findViewById(R.id.edt_1)).setText(account);
        ((EditText) login.findViewById(R.id.edt_2)).setText(password);
        click(login.findViewById(R.id.tv_login));
        waitFor("login", login::isFinishing);
        Intent home = shadowOf(login).getNextStartedActivity();
        return start(PadActivityHome.class, home);
    }
}
