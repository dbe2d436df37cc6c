/*
 * Drives the tablet's home, login and company-choice screens under Robolectric against the test
 * server that PadTestSupport starts before each test, and closes every screen after it. The guest
 * test reads the header and pairing code, checks that a second home shows the same code, and
 * follows the update prompt through its download to the install request. The login test goes from
 * a blank account, through a refused password and an account with two companies, to a signed-in
 * home whose meeting list loads page by page and whose entries open further screens.
 * CommonData.PAGE_COUNT is a shared static, so the login test sets it back to 10 after lowering
 * it.
 */
package com.evtatro;

import static com.evtatro.PadTestSupport.click;
import static com.evtatro.PadTestSupport.text;
import static com.evtatro.PadTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtatro.activiy.PadActivityHome;
import com.evtatro.activiy.PadActivityArrangeMeet;
import com.evtatro.activiy.PadJoinMeetInput;
import com.evtatro.activiy.PadLogInActivity;
import com.evtatro.fragment.FragmentLogin;
import com.fenronix.khbuilib.ui.OpenShareBoard;
import com.evtatro.service.HeartService;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.CommonData;
import com.ralnoren.khbnew.ui.login.CompanyActivity;
import com.ralnoren.khbnew.utils.SpUtils;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PadHomeTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so requests made by screens started inside the test reach the
        // server.
        PadTestSupport.startServer();
    }

    @After
    public void closeScreens() {
        // Closes the screens each test leaves open, so none of them carries over into the next
        // test.
        PadTestSupport.closeAll();
    }

    @Test
    public void guestHomePairingCodeAndUpdate() {
        // Started with no intent and no login, the home shows the guest layout with the pairing
        // code and the device IP.
        PadActivityHome home = PadTestSupport.start(PadActivityHome.class);
        // The clock has two digits for hours and two for minutes, for example "09:05".
        assertTrue(text(home, R.id.tv_1).matches("\\d\\d:\\d\\d"));
        assertTrue(text(home, R.id.tv_2).startsWith("星期"));
        String code = text(home, R.id.tv_peidui);
        assertTrue(code.matches("\\d{6}"));
        assertTrue(text(home, R.id.tv_ip).startsWith("本机IP:"));
        PadActivityHome again = PadTestSupport.start(PadActivityHome.class);
        assertEquals("配对码：" + code, text(again, R.id.tv_peidui));
        // The heartbeat service start is recorded on the first home only.
        assertEquals(HeartService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        // On a guest home, ll_left_1 opens the tablet login screen.
        click(again.findViewById(R.id.ll_left_1));
        assertEquals(PadLogInActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // both home screens ask for the update when they resume; the later prompt would otherwise come over the progress
        waitFor("update dialogs", () -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count() == 2);
        // The latest alert is the second home's prompt. Accepting it puts the progress dialog on
        // top of every other dialog.
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("忽略", update.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(update.getButton(DialogInterface.BUTTON_POSITIVE));
        // Accepting starts the download, so the progress dialog is now the latest dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.findViewById(R.id.progress_bar) != null);
        // The progress dialog closing marks the end of the download. The install request is then
        // checked on the first home.
        waitFor("download ended", () -> !progress.isShowing());
        PadTestSupport.assertInstalls(home);
    }

    @Test
    public void tabletLogin() {
        PadLogInActivity login = PadTestSupport.start(PadLogInActivity.class);
        EditText account = login.findViewById(R.id.edt_1);
        EditText password = login.findViewById(R.id.edt_2);
        // The toast is read right after the click, with no wait. So an account made only of
        // whitespace is refused before any reply could arrive.
        account.setText(" ");
        password.setText("x");
        click(login.findViewById(R.id.tv_login));
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        account.setText("alice");
        password.setText("wrong");
        click(login.findViewById(R.id.tv_login));
        // The server's refusal text reaches the toast word for word, and the login screen stays
        // open.
        waitFor("refusal", () -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        // This account belongs to two companies, so login opens the company chooser instead of the
        // home.
        password.setText("bob123");
        account.setText("bob");
        click(login.findViewById(R.id.tv_login));
        waitFor("company choice", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent company = shadowOf(login).getNextStartedActivity();
        assertEquals(CompanyActivity.class.getName(), company.getComponent().getClassName());
        CompanyActivity choose = PadTestSupport.start(CompanyActivity.class, company);
        ListView companies = choose.findViewById(R.id.lv_company);
        // The company list fills in later. This account gets exactly two entries.
        waitFor("companies", () -> companies.getAdapter().getCount() == 2);
        // Picking position 1, the second company, finishes both the chooser and the login screen.
        companies.performItemClick(null, 1, 1);
        waitFor("company chosen", choose::isFinishing);
        assertTrue(login.isFinishing());
        Intent bobHome = shadowOf(choose).getNextStartedActivity();
        // The default of 1 makes this fail if the home intent lacks "from"=0.
        assertEquals(0, bobHome.getIntExtra("from", 1));
        // The self conference number of the chosen second company is the one stored.
        assertEquals("100000002", SpUtils.getUserInfo(choose).getSelf_conf());
        // a remote start on a home whose meeting list is empty does nothing
        PadActivityHome empty = PadTestSupport.start(PadActivityHome.class, bobHome);
        ((FragmentLogin) empty.getSupportFragmentManager().getFragments().get(0)).startMeet();
        // Runs the main looper for a second so any work that startMeet posted gets to run. The
        // test only needs it not to throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // With PAGE_COUNT at 2, today's four meetings take more than one load to arrive.
        CommonData.PAGE_COUNT = 2;
        PadActivityHome home = PadTestSupport.login("alice", "alice123");
        assertEquals("alice", SpUtils.getAccountNumber(home));
        assertEquals("100000001", SpUtils.getUserInfo(home).getSelf_conf());
        // The weekday character is taken at DAY_OF_WEEK - 1, with Sunday = 1 at index 0. For
        // example, a Wednesday (4) picks index 3, and on 5 March the text is "星期三,3月5日".
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        assertEquals("星期" + "日一二三四五六".charAt(day.get(Calendar.DAY_OF_WEEK) - 1) + "," + (day.get(Calendar.MONTH) + 1)
                + "月" + day.get(Calendar.DATE) + "日", text(home, R.id.tv_2));
        RecyclerView list = home.findViewById(R.id.recycle_list);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Scrolling to the last row on each poll shows the load-more footer, which asks for the
        // next page until all four rows are there.
        waitFor("today's meetings, page by page", () -> {
            list.scrollToPosition(rows.getItemCount() - 1);
            return rows.getData().size() == 4;
        });
        // Restores the default so later tests in the same JVM page normally.
        CommonData.PAGE_COUNT = 10;
        // Entries and the screens they open are paired by index.
        int[] entries = {R.id.ll_left_2, R.id.ll_left_3, R.id.ll_2_content_b};
        Class<?>[] screens = {PadJoinMeetInput.class, PadActivityArrangeMeet.class, OpenShareBoard.class};
        for (int i = 0; i < entries.length; i++) {
            click(home.findViewById(entries[i]));
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
