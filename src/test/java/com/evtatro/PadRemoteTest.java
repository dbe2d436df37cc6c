/*
 * Checks two ways a tablet is driven from outside: its own join keypad, and commands that a
 * controller posts to the test server under the tablet's pairing code, which the heartbeat service
 * then picks up. Each command is posted again until the server accepts it. Its effect is then
 * awaited on the tablet, such as login, volume, list refresh, bus events, room entry, key
 * injection and quit, or in the states the tablet reports back to the server. Room entries are
 * found among the intents an activity has started. Camera and audio are granted before each test,
 * and the service started by the remote test is destroyed after it.
 */
package com.evtatro;

import static com.evtatro.PadTestSupport.click;
import static com.evtatro.PadTestSupport.post;
import static com.evtatro.PadTestSupport.text;
import static com.evtatro.PadTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.input.IInputManager;
import android.hardware.input.InputManagerGlobal;
import android.view.KeyEvent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;

import com.evtatro.activiy.PadActivityHome;
import com.evtatro.activiy.PadJoinMeetInput;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtatro.service.HeartService;
import com.ralnoren.khbnew.ui.home_all.bean.ConfListBean;
import com.fenronix.khbuilib.engine.KHBConfConfig;
import com.fenronix.khbuilib.ui.KHBActivity;
import com.fenronix.media.handlers.RxBus;
import com.fenronix.media.handlers.dcenter.bean.OperaEventData;
import com.google.gson.JsonObject;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class PadRemoteTest {
    /**
     * Set only by remoteController. It stays null in keypadJoin, which is why tearDown checks it.
     */
    private ServiceController<HeartService> link;

    @Before
    public void setUp() throws Exception {
        PadTestSupport.startServer();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        if (link != null) link.destroy();
        PadTestSupport.closeAll();
    }

    private static boolean entered(android.app.Activity from, String roomId) {
        // Each call takes the recorded starts off the queue, so a later call only sees rooms
        // entered after it.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(KHBActivity.class.getName())
                    && roomId.equals(((KHBConfConfig) next.getParcelableExtra(KHBActivity.KHB_CONF_CONFIG)).getRoomID())) return true;
        }
        return false;
    }

    @Test
    public void keypadJoin() throws Exception {
        PadActivityHome home = PadTestSupport.start(PadActivityHome.class);
        // ll_left_2 finishes the home and starts the keypad.
        click(home.findViewById(R.id.ll_left_2));
        assertTrue(home.isFinishing());
        PadJoinMeetInput keypad = PadTestSupport.start(PadJoinMeetInput.class, shadowOf(home).getNextStartedActivity());
        for (int id : new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_0}) {
            click(keypad.findViewById(id));
        }
        assertEquals("123-456-7890", text(keypad, R.id.tv_num));
        click(keypad.findViewById(R.id.tv_huitui));
        assertEquals("123-456-789", text(keypad, R.id.tv_num));
        click(keypad.findViewById(R.id.tv_confirm));
        // tv_confirm empties the entry.
        assertEquals("", text(keypad, R.id.tv_num));
        for (int i = 0; i < 9; i++) click(keypad.findViewById(R.id.tv_8));
        assertEquals("888-888-888", text(keypad, R.id.tv_num));
        Thread.sleep(1100); // KhbManager's entry debounce (1 s) is shared with the previous test's entry
        click(keypad.findViewById(R.id.tv_join));
        waitFor("the meeting room", () -> entered(keypad, "888888888"));
    }

    /** The controller's command through the backend, once the tablet's link has checked in. */
    private static void command(String code, String command) {
        waitFor("relay took " + command, () -> {
            try {
                // A refused command or a failed request counts as "not yet", and waitFor tries
                // again.
                return post("/api/pad/command", "code", code, "command", command).get("success").getAsBoolean();
            } catch (Exception e) {
                return false;
            }
        });
    }

    private static boolean stateSent(String code, String command, String content) {
        try {
            // Looks for a reported state whose command code and content both match.
            for (com.google.gson.JsonElement e : post("/api/pad/states", "code", code).getAsJsonArray("data")) {
                JsonObject s = e.getAsJsonObject();
                if (command.equals(s.get("command").getAsString()) && content.equals(s.get("content").getAsString())) return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @Test
    public void remoteController() throws Exception {
        PadActivityHome home = PadTestSupport.start(PadActivityHome.class);
        // The pairing code saved by the guest home is the address the commands are sent to.
        String code = SpUtils.getPeiDuiMa(home);
        // Builds the heartbeat service from the home's recorded start intent and runs its start
        // command with flags 0 and start id 1.
        link = Robolectric.buildService(HeartService.class, shadowOf(home).getNextStartedService()).create().startCommand(0, 1);

        JsonObject session = post("/api/user/login", "account", "alice", "password", "alice123").getAsJsonObject("data");
        command(code, "refreshmeetlist"); // not logged in yet: nothing to refresh
        PadTestSupport.controller(home).pause().stop(); // e.g. the settings screen is open
        // The login command is a list of key and value pairs split by semicolons: token, selfConf,
        // nickname and uid. It arrives while the home is stopped.
        command(code, "token;" + session.get("token").getAsString() + ";selfConf;100000001;nickname;Alice;uid;1");
        // The meeting list exists once the home has switched to the signed-in layout.
        waitFor("remote login", () -> home.findViewById(R.id.recycle_list) != null);
        PadTestSupport.controller(home).restart().resume();
        RecyclerView list = home.findViewById(R.id.recycle_list);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor("today's meetings", () -> rows.getData().size() == 4);

        // "vol:5" sets the music stream to 5.
        command(code, "vol:5");
        AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        waitFor("volume", () -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 5);

        // Deletes the first meeting of the "list" group in data element 1, so the refresh command
        // should take the rows from 4 to 3.
        post("/api/conference/del", "token", session.get("token").getAsString(), "cid",
                post("/api/conference/all", "token", session.get("token").getAsString(), "pageSize", "10", "page", "0")
                        .getAsJsonArray("data").get(1).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("cid").getAsString());
        command(code, "refreshmeetlist");
        waitFor("refreshed list", () -> rows.getData().size() == 3);

        List<String> toRoom = new ArrayList<>();
        Disposable room = RxBus.getRxBus().subscribe(o -> {
            if (o instanceof OperaEventData) toRoom.add(((OperaEventData) o).getType());
        });
        command(code, "mute:all");
        waitFor("command for the room", () -> toRoom.contains("mute:all"));
        room.dispose();

        // With no index, startmeet enters the own room. The tablet then reports state "9" with
        // "hasPermissions".
        command(code, "startmeet");
        waitFor("the meeting room", () -> entered(home, "100000001"));
        waitFor("state to the controller", () -> stateSent(code, "9", "hasPermissions"));
        Thread.sleep(1100); // KhbManager's entry debounce (1 s)
        // The number after the semicolon picks the adapter row whose room is entered.
        command(code, "startmeet;1");
        waitFor("row 1's room", () -> entered(home, ((ConfListBean.ConfidBean) rows.getData().get(1)).getCid()));
        Thread.sleep(1100);
        // Joins by number, with the name after the second semicolon.
        command(code, "joinmeet;888888888;Guest");
        waitFor("room joined by number", () -> entered(home, "888888888"));

        // Leaving the home makes the tablet report state "8" with "Quit".
        home.onBackPressed();
        waitFor("quit to the controller", () -> stateSent(code, "8", "Quit"));

        // key injection: the tablet presses "right" (down, then up) through the system's input manager
        List<KeyEvent> keys = new CopyOnWriteArrayList<>();
        InputManagerGlobal input = InputManagerGlobal.getInstance();
        // Keeps the real input service. The proxy records each injectInputEvent call and passes
        // every other call through to the real service.
        IInputManager system = ReflectionHelpers.getField(input, "mIm");
        ReflectionHelpers.setField(input, "mIm", Proxy.newProxyInstance(IInputManager.class.getClassLoader(), new Class<?>[]{IInputManager.class},
                (proxy, method, args) -> method.getName().startsWith("injectInputEvent") ? keys.add((KeyEvent) args[0]) : method.invoke(system, args)));
        command(code, "keycode");
        // A down event and an up event, both for DPAD_RIGHT.
        waitFor("injected key", () -> keys.size() == 2);
        assertEquals(KeyEvent.KEYCODE_DPAD_RIGHT, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_DOWN, keys.get(0).getAction());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());

        // quit closes every screen, then ends the process with System.exit, which would end this JVM too:
        // a last screen that refuses to finish stops the path just before it
        boolean[] reached = {false};
        // Registered with AppManager, this screen's finish sets the flag and throws, so quit stops
        // there before the process ends.
        Activity last = new Activity() {
            @Override
            public void finish() {
                reached[0] = true;
                throw new IllegalStateException("the process would end here");
            }
        };
        AppManager.getAppManager().addActivity(last);
        command(code, "quit");
        waitFor("every screen closed", () -> reached[0]);
        // Unregisters the throwing screen so later quits and closeAll do not reach it.
        AppManager.getAppManager().removeActivity(last);
        assertTrue(home.isFinishing());
        // Lets the toast that quit posted reach the shadow before it is read.
        PadTestSupport.idle();
        assertEquals("控制端退出Rooms", ShadowToast.getTextOfLatestToast());
    }
}
