package com.ralnoren.khbnew.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.fenronix.media.RoomSession;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.ui.login.LoginActivity;
import com.ralnoren.khbnew.ui.login.LoginNewActivity;
import com.ralnoren.khbnew.ui.shuiwuju.LoadingActivity;
import com.ralnoren.khbnew.utils.SpUtils;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remote assistance (LoadingActivity, opened with tag "shuiwuju"). */
public class LoadingActivityTest extends ImTestBase {
    private static final String BUSY = "您好，远程协助正忙，请稍后再拨";

    @Test
    public void remoteAssistanceWithoutTokenGoesToLogin() {
        SpUtils.saveUserInfo(app, "token", "");
        SpUtils.savecloudversion(app, "public");
        Activity loading = openRemoteAssistance();
        assertEquals(LoginNewActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loading.isFinishing());
        SpUtils.savecloudversion(app, "private");
        Activity privateCloud = openRemoteAssistance();
        assertEquals(LoginActivity.class.getName(), shadowOf(privateCloud).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void remoteAssistanceCallsACustomer() throws Exception {
        List<String> customer = new ArrayList<>();
        TIMManager customerDevice = device("service01", customer);
        Activity loading = openRemoteAssistance();
        await(() -> !customer.isEmpty(), 5000);
        assertEquals("{\"type\":\"mainCall\",\"confId\":\"700000007\",\"nickname\":\"Alice\"}", customer.get(0));
        await(() -> !customerFree(), 5000); // the call rings: the customer is busy
        loading.findViewById(R.id.ll_cancle_call).performClick();
        idle();
        assertEquals("{\"type\":\"mainCancel\"}", customer.get(1));
        assertTrue(loading.isFinishing());
        await(this::customerFree, 5000); // the cancel ends the ring
        destroyAll();

        Activity loading2 = openRemoteAssistance();
        await(() -> customer.size() == 3, 5000);
        Thread.sleep(1100); // KhbManager's entry debounce (1 s) is shared with the previous test's entry
        send(customerDevice, "alice", "{\"type\":\"mainIn\"}");
        idle();
        awaitEntered("700000007");
        assertFalse(loading2.isFinishing());
        // busy while the meeting is under way, free again once it has ended
        RoomSession inMeeting = customerInMeeting();
        assertFalse(customerFree());
        inMeeting.leave();
        assertTrue(customerFree());
    }

    @Test
    public void remoteAssistanceBusy() throws Exception {
        List<String> customer = new ArrayList<>();
        TIMManager customerDevice = device("service01", customer);
        // no answer in 120 s
        Activity loading = openRemoteAssistance();
        await(() -> !customer.isEmpty(), 5000);
        assertBusyThenCloses(loading, 120, BUSY);
        await(this::customerFree, 5000);
        destroyAll();

        // the next call finds the customer again, who refuses it
        Activity refusedCall = openRemoteAssistance();
        await(() -> customer.size() == 2, 5000);
        send(customerDevice, "alice", "{\"type\":\"mainCancel\"}");
        idle();
        assertBusyThenCloses(refusedCall, 0, BUSY);
        assertTrue(customerFree());
        destroyAll();

        // the only customer is in a meeting: the search is refused
        RoomSession inMeeting = customerInMeeting();
        Activity refused = openRemoteAssistance();
        await(() -> refused.findViewById(R.id.ll_cancle_call).getVisibility() == View.GONE, 5000);
        inMeeting.leave();
        assertBusyThenCloses(refused, 0, BUSY);
        destroyAll();

        // no readyState reply in 20 s: the account went offline (logged in on another device)
        imLogin();
        new TIMManager().login("alice", "sig", callBack());
        Activity offline = openRemoteAssistance();
        assertBusyThenCloses(offline, 20, BUSY);
    }

    @Test
    public void failedImLoginIsTriedAgainAfterAPause() {
        SpUtils.saveUserInfo(app, "userSig", ""); // the IM stand-in refuses the login
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, new Intent(app, LoadingActivity.class).putExtra("tag", "shuiwuju")).create().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 10 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle()); // no login flood: the next try waits
        assertEquals(3000, looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());
        loading.finish();
    }

    private void assertBusyThenCloses(Activity loading, int timeoutSeconds, String tip) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(timeoutSeconds));
        assertEquals(tip, text(loading, R.id.tv_tip));
        assertEquals(View.GONE, loading.findViewById(R.id.ll_cancle_call).getVisibility());
        assertFalse(loading.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(loading.isFinishing());
    }

    /** Remote assistance as ShuiWuJuActivity's call button opens it. */
    private Activity openRemoteAssistance() {
        return start(LoadingActivity.class, new Intent(app, LoadingActivity.class).putExtra("tag", "shuiwuju"));
    }

    /** The customer in the meeting room they are called into, on the room hub. */
    private static RoomSession customerInMeeting() {
        RoomSession session = new RoomSession(false);
        session.join("700000007", "service01", "service01", "Service", false);
        return session;
    }

    private boolean customerFree() {
        return ApiManager.getInstance().findCustomers(token).toBlocking().first().isSuccess();
    }
}
