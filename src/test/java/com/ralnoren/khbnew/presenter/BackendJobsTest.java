/*
 * Runs each presenter call as a screen would and checks what it delivers. A StandInServer is
 * started on a free port before every test. A single Screen implements every view interface the
 * presenters report to, so each presenter is built with it. Screen.await runs one call and idles
 * the main looper until a success callback fills result or onError fills error. Tests needing a
 * session first call login(), and a null from await means the message is in screen.error.
 */
package com.ralnoren.khbnew.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.bean.CloudVersionBean;
import com.ralnoren.khbnew.bean.ConfDeploy;
import com.ralnoren.khbnew.bean.FindCustomersBean;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.bean.UpdateAppBean;
import com.ralnoren.khbnew.standin.StandInServer;
import com.ralnoren.khbnew.ui.home_all.bean.CidBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfListBean;
import com.ralnoren.khbnew.ui.my_all.bean.OrderListData;
import com.ralnoren.khbnew.view.common.FindCustomersView;
import com.ralnoren.khbnew.view.common.GetCheckVersionView;
import com.ralnoren.khbnew.view.common.SaveCallView;
import com.ralnoren.khbnew.view.conf.CreateConfView;
import com.ralnoren.khbnew.view.conf.DeleteConfView;
import com.ralnoren.khbnew.view.conf.EditConfView;
import com.ralnoren.khbnew.view.conf.GetConfInfoView;
import com.ralnoren.khbnew.view.conf.GetConfListView;
import com.ralnoren.khbnew.view.pay.OrderListNewView;
import com.ralnoren.khbnew.view.regitser.CloudVeisionCallBackRegisterView;
import com.ralnoren.khbnew.view.regitser.LoginCallBackRegisterView;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The backend jobs through the presenters as the screens call them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by all presenters in a test; await clears its fields before each call, so an earlier
     * answer is never read as the next one.
     */
    private final Screen screen = new Screen();
    /**
     * Kept so tests can compare URLs that the server builds from its own address.
     */
    private String url;

    @Before
    public void startServer() throws Exception {
        // start(0) lets the server take a free port and returns it. cloudVersionSwitches later
        // repoints only the common URL, and that alone breaks cloudversion.
        url = "http://localhost:" + StandInServer.start(0);
        CommonDataUrl.setMainUrl(url);
        ApiManager.initApi(url);
    }

    @Test
    public void logInWithAccountAndPassword() {
        RegisterPresenter presenter = new RegisterPresenter(context, screen);
        // A failed login returns null from await and leaves the server's message in screen.error.
        assertNull(screen.await(() -> presenter.login("alice", "wrong")));
        assertEquals("wrong account or password", screen.error);
        LoginUserBean bean = screen.await(() -> presenter.login("13800000001", "alice123"));
        assertEquals("100000001", bean.getData().getUser_info().getSelf_conf());
        assertEquals("1", bean.getData().getCompany_info().getIs_owner());
        assertFalse(bean.getData().getToken().isEmpty());
    }

    @Test
    public void listMeetingsPageByPage() {
        ConfPresenter presenter = new ConfPresenter(context, screen);
        String token = login();
        // The two calls differ only in the last argument, 0 then 1. Page 0 holds the weekly repeat
        // and two meetings in its second group; page 1 has no repeats and holds Release planning.
        ConfListBean first = screen.await(() -> presenter.all(token, "2", "0"));
        assertEquals("Weekly sync", first.getData().get(0).getRepeatList().get(0).getName());
        assertEquals(2, first.getData().get(1).getList().size());
        ConfListBean second = screen.await(() -> presenter.all(token, "2", "1"));
        assertEquals(0, second.getData().get(0).getRepeatList().size());
        assertEquals("Release planning", second.getData().get(1).getList().get(0).getName());
        // An unknown token gets please log in.
        assertNull(screen.await(() -> presenter.all("expired", "2", "0")));
        assertEquals("please log in", screen.error);
    }

    @Test
    public void createEditAndDeleteAMeeting() {
        ConfPresenter presenter = new ConfPresenter(context, screen);
        String token = login();
        // A meeting that ends before it starts is refused with a message and no cid.
        assertNull(screen.await(() -> presenter.create(token, "Retro", "", "2030-02-01 10:00:00", "2030-02-01 09:00:00",
                "", "abcd", "n", "0", "1", "1", "1", null, "")));
        assertEquals("the meeting must end after it starts", screen.error);
        CidBean created = screen.await(() -> presenter.create(token, "Retro", "notes", "2030-02-01 10:00:00",
                "2030-02-01 11:00:00", "", "abcd", "d", "0", "1", "1", "1", null, ""));
        String cid = created.getData().getCid();
        // The edit answer is not read; reading the meeting back shows the new name, repeat code
        // and password.
        screen.await(() -> presenter.edit(token, "Team retro", "notes", "2030-02-01 10:00:00", "2030-02-01 11:30:00",
                "1234", "abcd", "w", cid, "0", "1", "1", "1", null, ""));
        ConfDetailBean edited = screen.await(() -> presenter.info(token, cid));
        assertEquals("Team retro", edited.getData().getName());
        assertEquals("w", edited.getData().getRepeat());
        assertEquals("1234", edited.getData().getNormalPassword());
        // Deleting answers with meeting deleted, after which info fails with meeting not found.
        assertEquals("meeting deleted", screen.await(() -> presenter.del(token, cid)));
        assertNull(screen.await(() -> presenter.info(token, cid)));
        assertEquals("meeting not found", screen.error);
    }

    @Test
    public void readOwnMeetingRoom() {
        ConfPresenter presenter = new ConfPresenter(context, screen);
        String token = login();
        // Reading the own room also stores the bean in KHBApplication as the very object the
        // callback delivered; deleting that room is refused.
        ConfDetailBean own = screen.await(() -> presenter.info(token, "100000001"));
        assertEquals("Alice's room", own.getData().getName());
        assertEquals(own, KHBApplication.getApp().getConfDetailBean());
        assertNull(screen.await(() -> presenter.del(token, "100000001")));
        assertEquals("your own room can't be deleted", screen.error);
    }

    @Test
    public void fetchRoomConfigAndCheckItsPassword() {
        ApiManager api = ApiManager.getInstance();
        // ApiManager is called directly here, and toBlocking().first() waits on the observable, so
        // no looper idling is needed. Without a token, room 400000004 asks for a normal password;
        // with the login token it doesn't, and verify accepts only 2468.
        ConfDeploy board = api.config("", "400000004").toBlocking().first();
        assertEquals(1, board.getData().getNeednormalPassword());
        assertEquals("entry", board.getData().getEntery_msg());
        assertEquals(0, api.config(login(), "400000004").toBlocking().first().getData().getNeednormalPassword());
        assertFalse(api.verify("400000004", "1111").toBlocking().first().isSuccess());
        assertTrue(api.verify("400000004", "2468").toBlocking().first().isSuccess());
        assertEquals(1, api.config("", "300000003").toBlocking().first().getData().getLock());
        assertEquals("Enter", api.config("", "500000005").toBlocking().first().getData().getEntery_data().getButtons());
        // An unknown room still yields a ConfDeploy, with isSuccess false and a message naming the
        // number.
        ConfDeploy unknown = api.config("", "123456789").toBlocking().first();
        assertFalse(unknown.isSuccess());
        assertEquals("room 123456789 does not exist", unknown.getMsg());
    }

    @Test
    public void cloudVersionSwitches() throws Exception {
        RegisterPresenter presenter = new RegisterPresenter(context, screen);
        // presenter::cloudversion fits Runnable because cloudversion takes no arguments.
        CloudVersionBean bean = screen.await(presenter::cloudversion);
        assertEquals("public", bean.getData().getVersion());
        // webFileUrl is built on the server's own address, which is why url is kept.
        assertEquals(url + "/web/files", bean.getData().getWebFileUrl());
        assertTrue(bean.getData().getSwitches().getInvitation().isWechat());
        assertFalse(bean.getData().getConfModeSwitches().isLive());
        int closed;
        // Opening and closing a ServerSocket on port 0 leaves a port with nothing listening, so
        // the next call cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Only the common URL moves; cloudversion then fails with a connection error, which shows
        // that it reads that URL.
        CommonDataUrl.setMainUrl("http://localhost:" + closed);
        assertNull(screen.await(presenter::cloudversion));
        assertTrue(screen.error.contains("Failed to connect"));
    }

    @Test
    public void updateCheck() {
        CommonPresenter presenter = new CommonPresenter(context, screen);
        // The first argument decides the answer: 1 gets an update that isn't enforced, 0 an
        // enforced one, and 2 none.
        UpdateAppBean older = screen.await(() -> presenter.update("1", "com.ralnoren.khbnew"));
        assertEquals(1, older.getData().getNeedUpdate());
        assertEquals(0, older.getData().getEnforce());
        assertEquals(url + "/download/khb-2.apk", older.getData().getDownloadurl());
        assertEquals(1, ((UpdateAppBean) screen.await(() -> presenter.update("0", "com.ralnoren.khbnew"))).getData().getEnforce());
        assertEquals(0, ((UpdateAppBean) screen.await(() -> presenter.update("2", "com.ralnoren.khbnew"))).getData().getNeedUpdate());
        // Another package name is refused with that name in the error.
        assertNull(screen.await(() -> presenter.update("1", "com.other.app")));
        assertEquals("unknown app com.other.app", screen.error);
    }

    @Test
    public void findACustomerAndLogACall() {
        CommonPresenter presenter = new CommonPresenter(context, screen);
        String token = login();
        // The customer's meeting id is the room the call logs are saved under; with 4 as the
        // second argument, the server answers no such call.
        FindCustomersBean found = screen.await(() -> presenter.findCustomers(token));
        assertEquals("service01", found.getData().getIm_account());
        String room = found.getData().getMeeting_id();
        assertTrue(((BaseBean) screen.await(() -> presenter.savecallLog(token, 1, room))).isSuccess());
        assertNull(screen.await(() -> presenter.savecallLog(token, 4, room)));
        assertEquals("no such call", screen.error);
    }

    @Test
    public void listOrdersByStatus() {
        PayPresenter presenter = new PayPresenter(context, screen);
        String token = login();
        // The second argument filters the orders: 0 gives two, and 1 gives none until addOrder
        // adds one. With that order added, all gives 4.
        assertEquals(2, ((OrderListData) screen.await(() -> presenter.planrecord(token, "0"))).getData().size());
        assertEquals(0, ((OrderListData) screen.await(() -> presenter.planrecord(token, "1"))).getData().size());
        // Adds an order on the server, with the title the next call reads back.
        StandInServer.addOrder("1", "Premium plan", "199.00", "1");
        OrderListData paid = screen.await(() -> presenter.planrecord(token, "1"));
        assertEquals("Premium plan", paid.getData().get(0).getTitle());
        assertEquals(4, ((OrderListData) screen.await(() -> presenter.planrecord(token, "all"))).getData().size());
        assertNull(screen.await(() -> presenter.planrecord("expired", "all")));
        assertEquals("please log in", screen.error);
    }

    private String login() {
        // Logs in as alice through its own presenter and returns the token; a failed login would
        // throw here on the null bean.
        LoginUserBean bean = screen.await(() -> new RegisterPresenter(context, screen).login("alice", "alice123"));
        return bean.getData().getToken();
    }

    /** A screen with every presenter view: keeps the last answer or error. */
    private static class Screen implements GetCheckVersionView, FindCustomersView, SaveCallView, GetConfListView,
            GetConfInfoView, DeleteConfView, CreateConfView, EditConfView, LoginCallBackRegisterView,
            CloudVeisionCallBackRegisterView, OrderListNewView {
        /**
         * Set by every success callback and typed as Object, since each view hands back a
         * different bean or a message string.
         */
        Object result;
        String error;

        /** Runs the call and idles the main looper until its answer arrives; returns the answer, null on an error. */
        @SuppressWarnings("unchecked")
        <T> T await(Runnable call) {
            // Cleared before the call, so a value left from the previous call can't end the wait
            // at once.
            result = null;
            error = null;
            call.run();
            // Idles up to 500 times with 10 ms sleeps, about 5 s; the sleep gives work off the
            // main thread time to post its answer for the next idle to deliver.
            for (int i = 0; i < 500 && result == null && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            // Neither field set means no callback came in time, and the test fails with no answer.
            assertTrue("no answer", result != null || error != null);
            // T is inferred at the call site, so a wrong bean type fails there with a
            // ClassCastException; an error returns null.
            return (T) result;
        }

        /**
         * onError and onFindCustomersError both fill error, while each success callback fills
         * result whatever its type, so the caller must know which callback its call fires.
         */
        @Override public void onError(String error) { this.error = error; }
        @Override public void onSuccess(UpdateAppBean bean) { result = bean; }
        @Override public void onFindCustomers(FindCustomersBean bean) { result = bean; }
        @Override public void onFindCustomersError(String errorMsg) { error = errorMsg; }
        @Override public void onSaveCall(BaseBean bean) { result = bean; }
        @Override public void onGetConfListSuccess(ConfListBean bean, int page) { result = bean; }
        @Override public void onGetConfInfoSuccess(ConfDetailBean bean) { result = bean; }
        @Override public void onDeleteConfSuccess(String msg) { result = msg; }
        @Override public void onCreateConfSuccess(CidBean bean) { result = bean; }
        @Override public void onEditConfSuccess(String msg) { result = msg; }
        @Override public void onSuccess(LoginUserBean bean) { result = bean; }
        @Override public void onSuccess(CloudVersionBean bean) { result = bean; }
        @Override public void onPlanListSuccess(OrderListData data) { result = data; }
    }
}
