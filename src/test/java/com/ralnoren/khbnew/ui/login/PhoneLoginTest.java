/*
 * Walks the phone app's sign-in screens against an in-process StandInServer that is started fresh
 * before each test. The tests type into views and click them by id, and follow each started screen
 * with the PhoneTests helpers. Outcomes are read from SpUtils storage (user info, token, company)
 * or from the next screen started: MainActivity for a finished login, CompanyActivity when the
 * account must pick a company, and BindPhoneActivity when a QQ account has no phone. Verification
 * codes come from the texts SmsGateway recorded for a phone number.
 */
package com.ralnoren.khbnew.ui.login;

import static com.ralnoren.khbnew.ui.PhoneTests.awaitToast;
import static com.ralnoren.khbnew.ui.PhoneTests.click;
import static com.ralnoren.khbnew.ui.PhoneTests.open;
import static com.ralnoren.khbnew.ui.PhoneTests.started;
import static com.ralnoren.khbnew.ui.PhoneTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtatro.activiy.PadJoinMeetInput;
import com.evtatro.fragment.FragmentFuWuPeiZhi;
import com.fenronix.khbuilib.ui.NoTouchKHBActivity;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.standin.SmsGateway;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.PhoneTests;
import com.ralnoren.khbnew.ui.zhifa.ZhifaGuideActivity;
import com.ralnoren.khbnew.utils.SpUtils;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;
import com.tencent.tauth.AuthActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The phone app's way in: welcome, password and code login, QQ login with phone binding, back to the welcome. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    /**
     * Base URL of this test's server, which the welcome screen is expected to display.
     */
    private String url;

    @Before
    public void setUp() throws Exception {
        url = PhoneTests.startServer();
    }

    @After
    public void resetFlags() {
        // ISZHIFA is a static flag, so the value set in backFromLoginReturnsToTheWelcome would
        // otherwise carry into later tests.
        KHBApplication.ISZHIFA = false;
    }

    private GuideActivity guide() {
        return Robolectric.buildActivity(GuideActivity.class).setup().get();
    }

    /**
     * The password_login switch picks which form the login screen shows first: true gives the
     * account and password form, false the code form, whose title reads code_login.
     */
    private LoginNewActivity login(boolean passwordFirst) {
        GuideActivity guide = guide();
        // after the cloud settings that the start fetched
        PhoneTests.idleUntil(() -> SpUtils.getSwitches(guide).getPrivacy_path() != null);
        // The saved map holds only password_login.
        SpUtils.saveSwitches(RuntimeEnvironment.getApplication(), Collections.singletonMap("password_login", passwordFirst));
        click(guide.getWindow().getDecorView(), R.id.btn_login);
        return open(guide, LoginNewActivity.class);
    }

    @Test
    public void welcomeOpensServerSettingPrivacyPolicyAndWeChat() throws Exception {
        GuideActivity guide = guide();
        View root = guide.getWindow().getDecorView();
        // The server line shows exactly the URL that startServer configured.
        assertEquals(url, ((TextView) root.findViewById(R.id.tv_server)).getText().toString());
        click(root, R.id.tv_set_server);
        // The server-setting link reuses MainActivity and names the fragment to show in its
        // FRAGMENT extra.
        Intent setting = started(guide, MainActivity.class);
        assertEquals(FragmentFuWuPeiZhi.class.getName(), setting.getStringExtra(MainActivity.FRAGMENT));
        // the start fetched the cloud settings: the link is the server's privacy page
        PhoneTests.idleUntil(() -> SpUtils.getSwitches(guide).getPrivacy_path() != null);
        click(root, R.id.tv_privacy_policy);
        Intent privacy = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // The privacy link is fetched over real HTTP from the test server; it must answer 200 with
        // a page containing "Privacy policy".
        HttpURLConnection page = (HttpURLConnection) new URL(privacy.getDataString()).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("Privacy policy"));
        click(root, R.id.iv_wx);
        awaitToast(guide.getString(R.string.wechat_not_installed));
    }

    @Test
    public void joinWithoutLoginTypesOnTheKeypadIntoTheTouchRoom() throws Exception {
        // With camera and microphone already granted, the join is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        GuideActivity guide = guide();
        click(guide.getWindow().getDecorView(), R.id.btn_join_conf);
        PadJoinMeetInput keypad = open(guide, PadJoinMeetInput.class);
        View root = keypad.getWindow().getDecorView();
        // A positive width shows that the keypad keys were given a real size by the layout.
        assertTrue(root.findViewById(R.id.tv_8).getLayoutParams().width > 0);
        Thread.sleep(1100); // KhbManager's debounce: no other entry in the last second
        // Nine taps of 8 are shown in groups of three, as "888-888-888".
        for (int i = 0; i < 9; i++) {
            click(root, R.id.tv_8);
        }
        assertEquals("888-888-888", ((TextView) root.findViewById(R.id.tv_num)).getText().toString());
        click(root, R.id.tv_join);
        // Joining without an account goes straight to NoTouchKHBActivity.
        started(keypad, NoTouchKHBActivity.class);
    }

    @Test
    public void passwordLoginChecksFieldsAndOpensTheMainScreen() {
        // Each empty or wrong field is reported in turn: no account gives account_not_null, no
        // password gives password_not_null, a bad password gives the server's "wrong account or
        // password". Only alice123 opens MainActivity and stores the nickname and a non-empty
        // token.
        LoginNewActivity activity = login(true);
        View root = activity.getWindow().getDecorView();
        click(root, R.id.btn_login);
        awaitToast(activity.getString(R.string.account_not_null));
        type(root, R.id.et_account, "alice");
        click(root, R.id.btn_login);
        awaitToast(activity.getString(R.string.password_not_null));
        type(root, R.id.et_password, "wrong");
        click(root, R.id.btn_login);
        awaitToast("wrong account or password");
        type(root, R.id.et_password, "alice123");
        click(root, R.id.btn_login);
        started(activity, MainActivity.class);
        assertEquals("Alice", SpUtils.getUserInfo(activity).getNickname());
        assertFalse(SpUtils.getToken(activity).isEmpty());
    }

    @Test
    public void codeLoginWithTheTextedCodeAndTheToggle() {
        LoginNewActivity activity = login(false);
        View root = activity.getWindow().getDecorView();
        TextView title = root.findViewById(R.id.tv_select_login);
        assertEquals(activity.getString(R.string.code_login), title.getText().toString());
        // rl_login_code toggles the form: the title switches to account_login with tv_switch
        // offering use_code_login, and a second tap switches it back.
        click(root, R.id.rl_login_code);
        assertEquals(activity.getString(R.string.account_login), title.getText().toString());
        assertEquals(activity.getString(R.string.use_code_login), ((TextView) root.findViewById(R.id.tv_switch)).getText().toString());
        click(root, R.id.rl_login_code);
        assertEquals(activity.getString(R.string.code_login), title.getText().toString());
        View code = root;
        type(code, R.id.et_phone, "13800000002");
        click(code, R.id.tv_get_code);
        PhoneTests.idleUntil(() -> SmsGateway.lastText("13800000002") != null);
        // Appending 9 to the texted code makes it wrong on purpose, so the server answers "wrong
        // code" before the real code is tried.
        type(code, R.id.et_code, codeOf("13800000002") + "9");
        click(code, R.id.btn_login);
        awaitToast("wrong code");
        type(code, R.id.et_code, codeOf("13800000002"));
        click(code, R.id.btn_login);
        // This phone's account must still choose a company, so CompanyActivity starts and its
        // first extra key is token.
        assertEquals("token", started(activity, CompanyActivity.class).getExtras().keySet().iterator().next());
    }

    @Test
    public void oneLoginFormAfterTheScreenIsRecreated() {
        ActivityController<LoginNewActivity> screen = Robolectric.buildActivity(LoginNewActivity.class).setup();
        // The toggle puts both forms into the fragment manager, so after recreation exactly one
        // visible fragment may remain in frame_layout.
        click(screen.get().getWindow().getDecorView(), R.id.rl_login_code); // both forms are added
        screen.recreate();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.frame_layout && !f.isHidden()).count());
    }

    /**
     * Strips every non-digit from the last text to the phone; for example, "code 4821." yields
     * "4821".
     */
    private static String codeOf(String phone) {
        return SmsGateway.lastText(phone).replaceAll("\\D", "");
    }

    /**
     * Each attempt starts from a new welcome screen, because the previous attempt ends on another
     * screen.
     */
    private LoginNewActivity qqLogin() {
        GuideActivity guide = guide();
        click(guide.getWindow().getDecorView(), R.id.iv_qq);
        return open(guide, LoginNewActivity.class);
    }

    /**
     * The AuthActivity form is the first child of the content view. Its child 0 takes the account
     * and its child 1 submits. The screen's result code and intent are then delivered to the login
     * screen as the answer to the auth request.
     */
    private void qqSignIn(LoginNewActivity login, String qq) {
        Intent auth = started(login, AuthActivity.class);
        AuthActivity screen = Robolectric.buildActivity(AuthActivity.class, auth).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) form.getChildAt(0)).setText(qq);
        form.getChildAt(1).performClick();
        shadowOf(login).receiveResult(auth, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void qqLoginFailsLogsInOrBindsAPhone() {
        // An empty account fails with login_failed. alice logs straight in, bob must choose a
        // company, and carol has no phone, so she is sent to bind one with openid "qq-carol".
        LoginNewActivity login = qqLogin();
        qqSignIn(login, "");
        awaitToast(login.getString(R.string.login_failed));
        login = qqLogin();
        qqSignIn(login, "alice");
        started(login, MainActivity.class);
        assertEquals("Alice", SpUtils.getUserInfo(login).getNickname());
        login = qqLogin();
        qqSignIn(login, "bob");
        assertEquals("token", started(login, CompanyActivity.class).getExtras().keySet().iterator().next());

        login = qqLogin();
        qqSignIn(login, "carol");
        BindPhoneActivity bind = open(login, BindPhoneActivity.class);
        assertEquals("qq-carol", bind.getIntent().getStringExtra("openid"));
        View root = bind.getWindow().getDecorView();
        // Binding 13800000001 with its texted code ends in MainActivity as Alice, so that phone
        // number belongs to alice's account.
        type(root, R.id.et_phone, "13800000001");
        click(root, R.id.tv_get_code);
        PhoneTests.idleUntil(() -> SmsGateway.lastText("13800000001") != null);
        type(root, R.id.et_code, codeOf("13800000001"));
        click(root, R.id.btn_bind);
        started(bind, MainActivity.class);
        assertEquals("Alice", SpUtils.getUserInfo(bind).getNickname());
    }

    @Test
    public void companyChoiceListsTheCompaniesAndLogsInWithTheChosenOne() {
        LoginNewActivity login = login(true);
        View root = login.getWindow().getDecorView();
        type(root, R.id.et_account, "bob");
        type(root, R.id.et_password, "bob123");
        click(root, R.id.btn_login);
        // bob's password login leads to a company choice, and the list fills asynchronously, so
        // the test waits for both entries.
        CompanyActivity choice = open(login, CompanyActivity.class);
        ListView list = choice.findViewById(R.id.lv_company);
        PhoneTests.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("Partner Company", list.getAdapter().getItem(1));
        // Picking item 1 logs in with Partner Company and saves its name under company_name in the
        // khb_config preferences.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        started(choice, MainActivity.class);
        assertEquals("Bob", SpUtils.getUserInfo(choice).getNickname());
        assertEquals("Partner Company", choice.getSharedPreferences("khb_config", 0).getString("company_name", ""));
        // the session answers for Partner: Demo Company's team files are not its
        assertTrue(ApiManager.getInstance().files(SpUtils.getToken(choice), "team").toBlocking().first().getData().isEmpty());
    }

    @Test
    public void backFromLoginReturnsToTheWelcome() {
        LoginNewActivity activity = login(true);
        // Back from login returns to GuideActivity normally, and to ZhifaGuideActivity while
        // ISZHIFA is true.
        activity.onBackPressed();
        started(activity, GuideActivity.class);
        KHBApplication.ISZHIFA = true;
        activity = login(true);
        activity.onBackPressed();
        started(activity, ZhifaGuideActivity.class);
    }
}
