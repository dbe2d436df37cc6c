package com.ralnoren.khbnew.ui;

import static com.ralnoren.khbnew.ui.PhoneTests.awaitToast;
import static com.ralnoren.khbnew.ui.PhoneTests.click;
import static com.ralnoren.khbnew.ui.PhoneTests.idleUntil;
import static com.ralnoren.khbnew.ui.PhoneTests.open;
import static com.ralnoren.khbnew.ui.PhoneTests.started;
import static com.ralnoren.khbnew.ui.PhoneTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtatro.event.RxBus;
import com.evtatro.event.SendDataEvent;
import com.fenronix.khbuilib.engine.KHBConfConfig;
import com.fenronix.khbuilib.ui.KHBActivity;
import com.fenronix.khbuilib.ui.NoTouchKHBActivity;
import com.google.gson.Gson;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.standin.StandInServer;
import com.ralnoren.khbnew.ui.contact_all.ContactUserListDetailsFragment;
import com.ralnoren.khbnew.ui.contact_all.activity.VideoOneToOneCallActivity;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.ui.home_all.ConfModeFragment;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.widget.Dialog.InConfDialog;
import com.ralnoren.khbnew.widget.Item.ChooseNormalItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import rx.Subscription;

/** The screens the phone main screen hosts, with alice logged in (her session saved) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class PhoneScreensTest {
    /**
     * Robolectric's application, used for preferences, string resources, system services,
     * broadcasts and started-activity records.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The main screen built in setUp; every screen call taps one of its entries.
     */
    private MainActivity main;
    /**
     * The MainActivity hosting the screen under test, set by screen or built directly in a test;
     * top and the started-intent checks read from it.
     */
    private MainActivity host;

    @Before
    public void setUp() throws Exception {
        PhoneTests.startServer();
        // All four mode switches are turned on so that the own-room screen and the mode picker
        // offer these modes; mainBroadcast is not among them, and the mode test expects its row to
        // be hidden.
        Map<String, Boolean> switches = new HashMap<>();
        switches.put("shareDocument", true);
        switches.put("freeCamera", true);
        switches.put("mainCamera", true);
        switches.put("intercom", true);
        SpUtils.saveSwitches(app, switches);
        LoginUserBean.DataBean alice = ApiManager.getInstance().login("alice", "alice123").toBlocking().first().getData();
        Map<String, String> user = new HashMap<>();
        user.put("token", alice.getToken());
        user.put("uid", alice.getUser_info().getUid());
        user.put("nickname", alice.getUser_info().getNickname());
        user.put("selfConf", alice.getUser_info().getSelf_conf());
        // Only these four fields are saved, so screens read alice's session from preferences
        // without going through the login screen.
        SpUtils.saveUserInfo(app, user);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a main screen entry and opens the screen it starts; returns its window. */
    private View screen(int entry) {
        click(main.getWindow().getDecorView(), entry);
        // open brings up the MainActivity that the tap started; it becomes host, so top() and
        // started() look at the new screen and not at main.
        host = open(main, MainActivity.class);
        return host.getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int rows(View root, int list) {
        // Counts the adapter's data items, so a list with only an empty view counts as 0 rows.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(list)).getAdapter()).getData().size();
    }

    /** Types a name into the add dialog shown last and confirms it. */
    private static void addInDialog(String name) {
        // The add dialog is the latest one shown; its custom frame is expected to hold the name
        // field as its first child.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(name);
        // Clicking the positive button submits the name, and the callers then wait for the list to
        // grow by one row.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private Fragment top() {
        List<Fragment> fragments = host.getSupportFragmentManager().getFragments();
        // The newest fragment is expected to be last in the manager's list, which is how the
        // pushed mode picker is found.
        return fragments.get(fragments.size() - 1);
    }

    @Test
    public void ownRoomShowsItsDataTakesTheModeAndSavesEdits() {
        View room = screen(R.id.tv_own_room);
        // Waits until the room's data has loaded from the backend before the other fields are
        // checked.
        idleUntil(() -> text(room, R.id.tv_conf_id).equals("100000001"));
        assertEquals("Alice's room", text(room, R.id.tv_conf_name));
        assertEquals(room.getContext().getString(R.string.free_camera), text(room, R.id.tv_mode));
        type(room, R.id.et_password, "2580");
        click(room, R.id.ll_confMode);
        Fragment mode = top();
        assertTrue(mode instanceof ConfModeFragment);
        // The picker receives the room's current mode, "freeCamera", as its argument.
        assertEquals("freeCamera", mode.getArguments().getString("confMode"));
        click(mode.getView(), R.id.rl_intercom);
        // Choosing intercom and confirming returns to the room screen with the mode label updated.
        click(mode.getView(), R.id.header_right_text);
        assertEquals(room.getContext().getString(R.string.intercom), text(room, R.id.tv_mode));
        ((ChooseNormalItemView) room.findViewById(R.id.open_camera)).getmTbtn().performClick();
        click(room, R.id.header_right_text);
        // Saving the edits goes to the backend, and the success toast shows that it accepted them.
        awaitToast(room.getContext().getString(R.string.change_success));

        View again = screen(R.id.tv_own_room);
        // The reopened screen loads what was saved: the password, the intercom mode and the
        // checked camera toggle.
        idleUntil(() -> text(again, R.id.et_password).equals("2580"));
        assertEquals(room.getContext().getString(R.string.intercom), text(again, R.id.tv_mode));
        assertTrue(((ChooseNormalItemView) again.findViewById(R.id.open_camera)).getmTbtn().isChecked());
        // the attendee camera default saved off is what entering the room gets
        ((ChooseNormalItemView) again.findViewById(R.id.open_camera)).getmTbtn().performClick();
        click(again, R.id.header_right_text);
        // Waits until the backend's config for room 100000001 reports participant video as 0 after
        // the toggle is switched off and saved.
        idleUntil(() -> ApiManager.getInstance().config(SpUtils.getToken(app), "100000001").toBlocking().first().getData().getParticipantVideo() == 0);
    }

    @Test
    public void meetingModeShowsTheAllowedModesAndCancelKeepsTheMode() {
        View room = screen(R.id.tv_own_room);
        idleUntil(() -> text(room, R.id.tv_conf_id).equals("100000001"));
        click(room, R.id.ll_confMode);
        View mode = top().getView();
        // The mainBroadcast row is hidden because setUp saved no switch for it; the mark on
        // freeCamera shows the current mode.
        assertEquals(View.GONE, mode.findViewById(R.id.rl_mainBroadcast).getVisibility());
        assertEquals(View.VISIBLE, mode.findViewById(R.id.iv_freeCamera).getVisibility());
        click(mode, R.id.rl_mainCamera);
        // Tapping mainCamera moves the mark away from freeCamera inside the picker only.
        assertEquals(View.GONE, mode.findViewById(R.id.iv_freeCamera).getVisibility());
        // The left header button goes back without confirming, so the room screen is on top again
        // and keeps the free camera mode.
        click(mode, R.id.header_left_text);
        assertTrue(top() instanceof com.ralnoren.khbnew.ui.home_all.EditPrivateConfInfoFragment);
        assertEquals(room.getContext().getString(R.string.free_camera), text(room, R.id.tv_mode));
    }

    @Test
    public void cloudSpaceTabsListTheBackendsFilesAndTeamAdds() {
        View cloud = screen(R.id.tv_cloud_space);
        // The first tab is expected to list one file from the backend, and an add through the
        // dialog raises it to two.
        idleUntil(() -> rows(cloud, R.id.recycler_view) == 1);
        click(cloud, R.id.tv_add);
        addInDialog("Minutes.docx");
        idleUntil(() -> rows(cloud, R.id.recycler_view) == 2);
        click(cloud, R.id.tv_meeting_file);
        // The meeting-file tab hides the add button and shows card_view1 along with its single
        // row.
        idleUntil(() -> rows(cloud, R.id.recycler_view) == 1 && cloud.findViewById(R.id.tv_add).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, cloud.findViewById(R.id.card_view1).getVisibility());
        click(cloud, R.id.tv_my_file);
        idleUntil(() -> rows(cloud, R.id.recycler_view) == 1);
        click(cloud, R.id.tv_phone_video);
        // The phone-video tab is expected to be empty.
        idleUntil(() -> rows(cloud, R.id.recycler_view) == 0);
    }

    @Test
    public void videoServiceJoinsOrShowsTheNetworkDialogAndShares() throws Exception {
        View service = screen(R.id.tv_video_service);
        // Granted before joining so that the entry into the meeting is not held up by permission
        // checks.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        List<Object> bus = new ArrayList<>();
        Subscription subscription = RxBus.handleMessage(bus::add);
        Thread.sleep(1100); // KhbManager's entry debounce (1 s) is shared with the previous test's entry
        ToggleButton camera = ((ChooseNormalItemView) service.findViewById(R.id.open_camera)).getmTbtn();
        // The camera toggle is flipped before joining, and the room config is compared with
        // whatever state it ends in, so the test does not depend on its default.
        camera.performClick();
        click(service, R.id.btn_join_conf);
        subscription.unsubscribe();
        // The join posts a SendDataEvent with command "9" during the click and starts the meeting
        // activity for room 888888888.
        assertEquals("9", ((SendDataEvent) bus.get(0)).getCommand());
        Intent room = started(host, NoTouchKHBActivity.class);
        assertEquals("888888888", ((KHBConfConfig) room.getParcelableExtra(KHBActivity.KHB_CONF_CONFIG)).getRoomID());
        assertEquals(camera.isChecked(), ((KHBConfConfig) room.getParcelableExtra(KHBActivity.KHB_CONF_CONFIG)).isOpenCam());
        click(service, R.id.itv_we_chat);
        // The WeChat share expects a not-installed toast, since the test environment has no WeChat
        // app.
        awaitToast(app.getString(R.string.wechat_not_installed));
        click(service, R.id.itv_email);
        // Email and SMS shares go through a chooser, so the real intent is read from the chooser's
        // EXTRA_INTENT.
        Intent email = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", email.getDataString());
        // Every share channel is expected to carry a joinmeeting link with m set to the room id
        // 888888888.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("joinmeeting?m=888888888"));
        click(service, R.id.itv_short_msg);
        Intent sms = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sms.getStringExtra("sms_body").contains("joinmeeting?m=888888888"));
        click(service, R.id.itv_copy);
        awaitToast(app.getString(R.string.copy_success));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("joinmeeting?m=888888888"));
        // With no active network reported, joining again is expected to show the InConfDialog in
        // place of entering the meeting.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(service, R.id.btn_join_conf);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InConfDialog);
    }

    @Test
    public void ordersFilterByPayStatusRefreshAndShowTheEmptyView() throws Exception {
        View orders = screen(R.id.tv_orders);
        // The backend serves three orders; each status tab narrows the list, with 2, 1 and 0 rows
        // for the tabs clicked in turn.
        idleUntil(() -> rows(orders, R.id.recycle_list) == 3);
        click(orders, R.id.ll_fail);
        idleUntil(() -> rows(orders, R.id.recycle_list) == 2);
        click(orders, R.id.ll_cancle);
        idleUntil(() -> rows(orders, R.id.recycle_list) == 1);
        click(orders, R.id.ll_success);
        idleUntil(() -> rows(orders, R.id.recycle_list) == 0);
        // The success tab, having no rows, is expected to show the empty view.
        idleUntil(() -> orders.findViewById(R.id.tv_empty) != null);
        // Adds an order on the backend so that the refresh has a new row to load into the success
        // tab.
        StandInServer.addOrder("1", "Storage pack", "19.00", "1");
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, because setting the refreshing state from code does not notify it.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(orders.findViewById(R.id.refresh_layout))).onRefresh();
        idleUntil(() -> rows(orders, R.id.recycle_list) == 1);
    }

    @Test
    public void meetingDocumentsListRefreshAndAdd() {
        View docs = screen(R.id.tv_conf_doc);
        idleUntil(() -> rows(docs, R.id.recycler_view) == 1);
        click(docs, R.id.tv_add_confdoc);
        addInDialog("Agenda.pdf");
        idleUntil(() -> rows(docs, R.id.recycler_view) == 2);
    }

    @Test
    public void contactCardShowsTheContactAndStartsAVideoCall() {
        // The contact is built from JSON with an empty position, which the card is expected to
        // hide.
        MemberListBean bob = new Gson().fromJson("{\"username\":\"bob\",\"nickname\":\"Bob Li\",\"mobile\":\"13800000002\","
                + "\"company_name\":\"Demo Company\",\"position\":\"\"}", MemberListBean.class);
        Bundle args = new Bundle();
        args.putSerializable("userBean", bob);
        // The card is opened directly as MainActivity hosting ContactUserListDetailsFragment, with
        // the contact passed under MainActivity.ARGS.
        host = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra(MainActivity.FRAGMENT, ContactUserListDetailsFragment.class.getName())
                .putExtra(MainActivity.ARGS, args)).setup().get();
        View card = host.getWindow().getDecorView();
        // With the nickname "Bob Li", the head text is expected to be "Li".
        assertEquals("Li", text(card, R.id.tv_head));
        assertEquals("13800000002", text(card, R.id.tv_list_tellphone));
        assertEquals("Demo Company", text(card, R.id.tv_header_company));
        assertEquals(View.GONE, card.findViewById(R.id.ll_position).getVisibility());
        click(card, R.id.ll_spth);
        Intent call = started(host, VideoOneToOneCallActivity.class);
        // The video call screen receives the same contact under "userBean".
        assertEquals("bob", ((MemberListBean) call.getSerializableExtra("userBean")).getUsername());
    }

    @Test
    public void invitationsShareTheLoadedMeetingAndPassCommandsOn() {
        View room = screen(R.id.tv_own_room);
        idleUntil(() -> text(room, R.id.tv_conf_id).equals("100000001"));
        // The broadcast with type 4 is expected to copy the invitation for the loaded room
        // 100000001 and show the copy toast.
        app.sendBroadcast(new Intent("com.xiao.qaoqing").putExtra("type", 4));
        awaitToast(app.getString(R.string.copy_success));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("100000001"));
        app.sendBroadcast(new Intent("com.xiao.qaoqing").putExtra("type", 2));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Type 2 opens an SMS share through a chooser whose text names the loaded room, "Alice's
        // room".
        Intent sms = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sms.getStringExtra("sms_body").contains("Alice's room"));
        List<Object> bus = new ArrayList<>();
        Subscription subscription = RxBus.handleMessage(bus::add);
        // A serverCommand broadcast is passed on to RxBus as a SendDataEvent, with command "5" and
        // the sendOptions value as its content.
        app.sendBroadcast(new Intent("com.xiao.qaoqing").putExtra("serverCommand", "sendOptions").putExtra("sendOptions", "mute"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        subscription.unsubscribe();
        assertEquals("5", ((SendDataEvent) bus.get(0)).getCommand());
        assertEquals("mute", ((SendDataEvent) bus.get(0)).getDataContent());
        // With no active network, type 1 is expected to show the check-network toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent("com.xiao.qaoqing").putExtra("type", 1));
        awaitToast(app.getString(R.string.checked_net_or_no_know));
    }
}
