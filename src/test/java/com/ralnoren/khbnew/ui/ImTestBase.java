package com.ralnoren.khbnew.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenronix.khbuilib.engine.KHBConfConfig;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.standin.StandInServer;
import com.ralnoren.khbnew.utils.SpUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Logged in as alice on the stand-in backend; the other user's device is a second TIMManager on the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ImTestBase {
    /**
     * Robolectric's application for the current test; shared preferences, granted permissions and
     * started-activity records are all read and written through it.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity opened through start, in order, so that tearDown can take each one down;
     * destroyAll empties it.
     */
    protected final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Alice's session token from the login in setUp; subclasses pass it to ApiManager calls.
     */
    protected String token;

    @Before
    public void setUp() throws Exception {
        CommonDataUrl.setMainUrl("http://localhost:" + StandInServer.start(0));
        // Blocks until the login reply arrives; toBlocking().first() throws if the observable
        // errors or completes empty, which fails setUp.
        LoginUserBean.DataBean data = ApiManager.getInstance().login("alice", "alice123").toBlocking().first().getData();
        token = data.getToken();
        Map<String, String> info = new HashMap<>();
        info.put("token", token);
        info.put("uid", data.getUser_info().getUid());
        info.put("nickname", data.getUser_info().getNickname());
        info.put("username", data.getUser_info().getUsername());
        info.put("selfConf", data.getUser_info().getSelf_conf());
        info.put("userSig", data.getUser_info().getUserSig());
        // Saved before any activity is built, because screens and imLogin read the logged-in user,
        // including the userSig, from these preferences.
        SpUtils.saveUserInfo(app, info);
        // Granted up front so that permission checks for the camera and the microphone pass in
        // every test.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            // Runs each lifecycle down in Android's order; the controllers stay in the list, which
            // is why destroyAll clears it afterwards.
            controller.pause().stop().destroy();
        }
    }

    /** KhbManager.startConf got the room's config from the server and opened the meeting room on roomId. */
    protected void awaitEntered(String roomId) throws InterruptedException {
        await(() -> {
            // Each call takes one intent off the queue, so intents for other screens are dropped,
            // and the next poll carries on with whatever has been started since.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                KHBConfConfig config = i.getParcelableExtra("KHB_CONF_CONFIG");
                // The class name is checked first, so the config extra is read only from the
                // meeting activity's intent.
                if ("com.fenronix.khbuilib.ui.NoTouchKHBActivity".equals(i.getComponent().getClassName()) && roomId.equals(config.getRoomID())) {
                    return true;
                }
            }
            return false;
        }, 5000);
    }

    protected void imLogin() {
        // Logs the app's own IM layer in as alice with the stored userSig; a failed login fails
        // the test through onError.
        TUIKit.login("alice", SpUtils.getUserInfo(app).getUserSig(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                C2CChatManagerKit.getInstance();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                fail(errMsg);
            }
        });
        // Idles the main looper so that any work the login posted there runs before the test goes
        // on.
        idle();
    }

    /** Another user's device logged in to the IM stand-in; the custom messages it receives go to inbox. */
    protected TIMManager device(String user, List<String> inbox) {
        // A separate TIMManager instance stands for the other user's device and logs in with the
        // fixed signature "sig-" plus the user name.
        TIMManager device = new TIMManager();
        device.login(user, "sig-" + user, callBack());
        device.addMessageListener(msgs -> {
            for (TIMMessage msg : msgs) {
                TIMElem elem = msg.getElement(0);
                // Only the first element of each message is read and cast to a custom element,
                // matching the messages send builds; its bytes are turned back into the JSON text.
                inbox.add(new String(((TIMCustomElem) elem).getData()));
            }
            return false;
        });
        idle();
        return device;
    }

    protected void send(TIMManager from, String to, String json) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // getBytes here and new String in device both use the default charset, so the JSON text
        // comes through the round trip unchanged.
        elem.setData(json.getBytes());
        msg.addElement(elem);
        // Sent in a one-to-one conversation to the user id in to; only the error callback does
        // anything, and it fails the test.
        from.getConversation(TIMConversationType.C2C, to).sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                fail(desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
            }
        });
    }

    /**
     * Shared callback for logins made directly on a TIMManager: an error fails the test and
     * success does nothing.
     */
    protected static TIMCallBack callBack() {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                fail(desc);
            }

            @Override
            public void onSuccess() {
            }
        };
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume and makes it visible, so
        // the returned activity is on screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    protected void destroyAll() {
        // Tears the recorded activities down in the middle of a test and clears the list, so the
        // @After tearDown does not run their lifecycles a second time.
        tearDown();
        controllers.clear();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void idle() {
        // Runs the tasks that are due now on the paused main looper without moving its clock;
        // delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void await(BooleanSupplier condition, long millis) throws InterruptedException {
        // Polls every 20 ms of real time and idles the looper before each check; with millis at
        // 5000 that is at most about 250 checks.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        // Reached only when the deadline passes and the condition is still false.
        fail("timed out");
    }
}
