package com.ralnoren.khbnew.ui;

import static com.ralnoren.khbnew.ui.PhoneTests.click;
import static com.ralnoren.khbnew.ui.PhoneTests.open;
import static com.ralnoren.khbnew.ui.PhoneTests.started;
import static com.ralnoren.khbnew.ui.PhoneTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.evtatro.activiy.PadActivityArrangeMeet;
import com.evtatro.activiy.PadJoinMeetInput;
import com.evtatro.event.RxBus;
import com.evtatro.event.SendDataEvent;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.ui.home_all.EditPrivateConfInfoFragment;
import com.ralnoren.khbnew.ui.home_all.HomeCloudSpaceFragment;
import com.ralnoren.khbnew.ui.home_all.VideoServiceFragment;
import com.ralnoren.khbnew.ui.home_all.activity.WXPayActivity;
import com.ralnoren.khbnew.ui.login.GuideActivity;
import com.ralnoren.khbnew.ui.login.LoginNewActivity;
import com.ralnoren.khbnew.ui.my_all.ConfDocFragment;
import com.ralnoren.khbnew.ui.my_all.HistoryBillFragment;
import com.ralnoren.khbnew.ui.pad.PadMainActivity;
import com.ralnoren.khbnew.ui.shuiwuju.LoadingActivity;
import com.ralnoren.khbnew.ui.shuiwuju.ShuiWuJuActivity;
import com.ralnoren.khbnew.ui.zhifa.ZhifaMainActivity;
import com.ralnoren.khbnew.utils.SpUtils;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rx.Subscription;

/** The variant main screens after login, their entries, and the pay result screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    @Before
    public void setUp() throws Exception {
        PhoneTests.startServer();
        // Saved before any screen is built, so that the login flow reads the password_login switch
        // as on.
        SpUtils.saveSwitches(RuntimeEnvironment.getApplication(), Collections.singletonMap("password_login", true));
    }

    @After
    public void resetFlags() {
        // The variant flags are static fields, so they are reset after every test; otherwise a
        // flag set in one test would choose the main screen of the next one.
        KHBApplication.ISZHIFA = false;
        CommonDataUrl.ISPAD = false;
        CommonDataUrl.ISSHUIWUJU = false;
    }

    /** Logs alice in from the welcome screen and opens the main screen the login starts. */
    static <T extends Activity> T logIn(Class<T> main) {
        // setup() brings the welcome screen up to resumed before its login button is clicked.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide.getWindow().getDecorView(), R.id.btn_login);
        // Brings up the login screen that the welcome screen's button started.
        LoginNewActivity login = open(guide, LoginNewActivity.class);
        View root = login.getWindow().getDecorView();
        type(root, R.id.et_account, "alice");
        type(root, R.id.et_password, "alice123");
        click(root, R.id.btn_login);
        return open(login, main);
    }

    /**
     * Taps the entry with the given id on a main screen and checks that the MainActivity it starts
     * carries the expected fragment class name under MainActivity.FRAGMENT.
     */
    private static void entry(Activity main, int id, String fragment) {
        click(main.getWindow().getDecorView(), id);
        assertEquals(fragment, started(main, MainActivity.class).getStringExtra(MainActivity.FRAGMENT));
    }

    @Test
    public void phoneMainScreenOpensEachScreen() {
        MainActivity main = logIn(MainActivity.class);
        // Each of the five entries opens MainActivity again, hosting a different fragment that is
        // named by its class.
        entry(main, R.id.tv_own_room, EditPrivateConfInfoFragment.class.getName());
        entry(main, R.id.tv_cloud_space, HomeCloudSpaceFragment.class.getName());
        entry(main, R.id.tv_video_service, VideoServiceFragment.class.getName());
        entry(main, R.id.tv_orders, HistoryBillFragment.class.getName());
        entry(main, R.id.tv_conf_doc, ConfDocFragment.class.getName());
    }

    @Test
    public void zhifaMainScreenOpensAfterLogin() {
        // With ISZHIFA and ISPAD both set, the login is expected to lead to ZhifaMainActivity.
        KHBApplication.ISZHIFA = true;
        CommonDataUrl.ISPAD = true;
        logIn(ZhifaMainActivity.class);
    }

    @Test
    public void padMainScreenOpensItsScreensAndStartsTheOwnMeeting() throws Exception {
        // With ISPAD and ISSHUIWUJU both set, the pad main screen is the one expected after login.
        CommonDataUrl.ISPAD = true;
        CommonDataUrl.ISSHUIWUJU = true;
        PadMainActivity main = logIn(PadMainActivity.class);
        View root = main.getWindow().getDecorView();
        click(root, R.id.ll_join_meeting);
        // The join and apply entries are checked only for the class of the activity they start.
        started(main, PadJoinMeetInput.class);
        click(root, R.id.ll_apply_meeting);
        started(main, PadActivityArrangeMeet.class);
        entry(main, R.id.ll_meeting_doc, ConfDocFragment.class.getName());
        List<Object> bus = new ArrayList<>();
        // Records every RxBus message while the own meeting is started, so that the command sent
        // on start can be checked.
        Subscription subscription = RxBus.handleMessage(bus::add);
        Thread.sleep(1100); // KhbManager's entry debounce (1 s) is shared with the previous test's entry
        click(root, R.id.ll_start_meeting);
        // Unsubscribed right after the click, so the assertion depends on the event being posted
        // during the click itself, and nothing later is added to the list.
        subscription.unsubscribe();
        assertTrue(bus.get(0) instanceof SendDataEvent);
        // Only the first recorded message is checked: it has to be a SendDataEvent whose command
        // is "9".
        assertEquals("9", ((SendDataEvent) bus.get(0)).getCommand());
    }

    @Test
    public void shuiWuJuMainScreenCallsTheRemoteAssistance() {
        CommonDataUrl.ISSHUIWUJU = true;
        ShuiWuJuActivity main = logIn(ShuiWuJuActivity.class);
        // The call button on the ShuiWuJu main screen opens LoadingActivity with the tag
        // "shuiwuju".
        click(main.getWindow().getDecorView(), R.id.ll_call);
        assertEquals("shuiwuju", started(main, LoadingActivity.class).getStringExtra("tag"));
    }

    @Test
    public void payResultGoesOnToTheVariantMainScreen() {
        CommonDataUrl.ISSHUIWUJU = true;
        // The pay result screen is built directly, with no login, and its confirm button is
        // expected to go on to the main screen that the ISSHUIWUJU flag chooses.
        WXPayActivity pay = Robolectric.buildActivity(WXPayActivity.class).setup().get();
        click(pay.getWindow().getDecorView(), R.id.tv_sure);
        started(pay, ShuiWuJuActivity.class);
    }
}
