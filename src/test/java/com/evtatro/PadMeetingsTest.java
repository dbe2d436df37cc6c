/*
 * Exercises the signed-in tablet's meeting list and booking screens against the test server,
 * logging in again before each test. The meeting helper fetches a meeting's stored record from the
 * server by name, so assertions check what was saved and not only what is shown. The other helpers
 * open the list from the home, read a row's name and reach a wheel inside a picker dialog. One
 * test selects, deletes, pages and starts meetings. Another taps refresh while a next-page load is
 * pending and checks that each meeting appears once. The last one books a weekly meeting with
 * passwords, then changes its name and start time while its length stays the same.
 */
package com.evtatro;

import static com.evtatro.PadTestSupport.click;
import static com.evtatro.PadTestSupport.post;
import static com.evtatro.PadTestSupport.text;
import static com.evtatro.PadTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.evtatro.activiy.PadActivityArrangeMeet;
import com.evtatro.activiy.PadActivityHome;
import com.evtatro.activiy.PadMeetListActivity;
import com.google.gson.JsonObject;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.CommonData;
import com.ralnoren.khbnew.ui.home_all.bean.ConfListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PadMeetingsTest {
    /**
     * The home signed in by setUp. Helpers use it for clicks and for the session token.
     */
    private PadActivityHome home;

    @Before
    public void setUp() throws Exception {
        PadTestSupport.startServer();
        home = PadTestSupport.login("alice", "alice123");
    }

    private PadMeetListActivity openList() {
        // ll_left_2_b asks the home to start the list. The list is then started from that recorded
        // intent.
        click(home.findViewById(R.id.ll_left_2_b));
        PadMeetListActivity list = PadTestSupport.start(PadMeetListActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.recycle_list);
        // Waits for both loads to finish: at least three rows laid out, and the header's own
        // meeting number filled in.
        waitFor("meetings", () -> rows.getChildCount() >= 3 && !text(list, R.id.tv_mid_1).isEmpty());
        return list;
    }

    private static String rowName(PadMeetListActivity list, int row) {
        RecyclerView rows = list.findViewById(R.id.recycle_list);
        // Row is a child index among the views laid out now, not an adapter position, so the row
        // must be on screen.
        return ((android.widget.TextView) rows.getChildAt(row).findViewById(R.id.conf_name)).getText().toString();
    }

    private static NumberPicker wheel(Dialog picker, int index) {
        // The index counts every child of the column container. If it lands on a view that is not
        // a NumberPicker, the cast throws.
        return (NumberPicker) ((ViewGroup) picker.findViewById(R.id.picker_columns)).getChildAt(index);
    }

    private JsonObject meeting(String name) throws Exception {
        // A page size of 50 lets one request return every meeting the tests create.
        JsonObject all = post("/api/conference/all", "token", SpUtils.getToken(home), "pageSize", "50", "page", "0");
        // Element 0 of data holds the "repeatList" group and element 1 the "list" group. Both are
        // searched by name.
        for (int i = 0; i < 2; i++) {
            for (com.google.gson.JsonElement e : all.getAsJsonArray("data").get(i).getAsJsonObject()
                    .getAsJsonArray(i == 0 ? "repeatList" : "list")) {
                if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                    JsonObject m = e.getAsJsonObject();
                    // The summary row gives only the cid, so the full record (times, repeat,
                    // passwords) is fetched with it.
                    return post("/api/conference/info", "token", SpUtils.getToken(home), "cid", m.get("cid").getAsString())
                            .getAsJsonObject("data");
                }
            }
        }
        // A null result is what shows that a meeting was deleted.
        return null;
    }

    @After
    public void closeScreens() {
        PadTestSupport.closeAll();
    }

    @Test
    public void meetingListSelectDeleteAndEdit() throws Exception {
        PadMeetListActivity list = openList();
        // Before any row is tapped, the selection is the user's own room, for which editing is
        // hidden.
        assertEquals("100-000-001", text(list, R.id.tv_mid_1));
        assertEquals("Weekly sync", rowName(list, 0));
        assertEquals(View.GONE, list.findViewById(R.id.tv_edit).getVisibility());

        // Tapping row 1 selects that meeting. The right panel shows its cid in groups of three,
        // for example "123456789" becomes "123-456-789".
        click(((RecyclerView) list.findViewById(R.id.recycle_list)).getChildAt(1));
        String cid = meeting("Budget review").get("cid").getAsString();
        assertEquals(cid.substring(0, 3) + "-" + cid.substring(3, 6) + "-" + cid.substring(6), text(list, R.id.tv_right2));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_edit).getVisibility());
        click(list.findViewById(R.id.tv_edit));
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(PadActivityArrangeMeet.class.getName(), edit.getComponent().getClassName());

        // Delete opens a choice sheet. Item 0 is clicked with a view taken from the sheet's own
        // adapter.
        click(list.findViewById(R.id.tv_del));
        ListView sheet = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        sheet.performItemClick(sheet.getAdapter().getView(0, null, sheet), 0, 0);
        waitFor("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server no longer has the meeting.
        assertNull(meeting("Budget review"));
        // After the reload, the next meeting moves up into row 1 and the selection falls back to
        // the own room.
        waitFor("reloaded", () -> "Hiring panel".equals(rowName(list, 1)));
        assertEquals("100-000-001", text(list, R.id.tv_right2));
        assertEquals(View.GONE, list.findViewById(R.id.tv_edit).getVisibility());

        // With one meeting per page, the three booked meetings take three loads after tv_top_1
        // reloads the list.
        CommonData.PAGE_COUNT = 1;
        click(list.findViewById(R.id.tv_top_1));
        RecyclerView rows = list.findViewById(R.id.recycle_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        waitFor("booked meetings, page by page", () -> {
            rows.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getData().size() == 3;
        });
        CommonData.PAGE_COUNT = 10;
        // ll_my selects the own room again, which hides editing.
        click(list.findViewById(R.id.ll_my));
        assertEquals(View.GONE, list.findViewById(R.id.tv_edit).getVisibility());
        assertEquals("100-000-001", text(list, R.id.tv_right2));
        click(list.findViewById(R.id.tv_copy));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Camera and microphone are granted first, and then starting the own room opens the
        // meeting activity.
        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        click(list.findViewById(R.id.tv_start));
        waitFor("the meeting room", () -> shadowOf(list).peekNextStartedActivity() != null
                && "com.fenronix.khbuilib.ui.KHBActivity".equals(shadowOf(list).peekNextStartedActivity().getComponent().getClassName()));

        // the selected meeting was deleted elsewhere meanwhile: the refusal is shown
        click(((RecyclerView) list.findViewById(R.id.recycle_list)).getChildAt(1));
        // The meeting is deleted through the API after it is selected, so the screen still lists
        // it when delete is confirmed.
        post("/api/conference/del", "token", SpUtils.getToken(home), "cid", meeting("Hiring panel").get("cid").getAsString());
        click(list.findViewById(R.id.tv_del));
        sheet = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        sheet.performItemClick(sheet.getAdapter().getView(0, null, sheet), 0, 0);
        waitFor("refusal", () -> "meeting not found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refreshWhileTheNextPageIsAskedForShowsEachMeetingOnce() throws Exception {
        // Ten meetings starting on 2030-02-10 to 2030-02-19 (day "1" + i). The first two repeat
        // ("d") and the rest do not ("n"), which brings the total to 14 with the four already
        // there.
        for (int i = 0; i < 10; i++) {
            post("/api/conference/create", "token", SpUtils.getToken(home), "name", "Meeting " + i, "repeat", i < 2 ? "d" : "n",
                    "startTime", "2030-02-1" + i + " 09:00:00", "stopTime", "2030-02-1" + i + " 10:00:00");
        }
        PadMeetListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.recycle_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        // Both pages are in when 14 rows are loaded and no load is pending.
        waitFor("both pages", () -> {
            rows.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getData().size() == 14 && !adapter.isLoading();
        });
        list.findViewById(R.id.tv_top_1).performClick();
        // the refreshed list comes back and its footer asks for the next page; refresh is tapped before that request goes out
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Gives up after 10 seconds if the footer never starts loading.
        long end = System.currentTimeMillis() + 10000;
        while (!adapter.isLoading()) {
            assertTrue("waited for the footer", System.currentTimeMillis() < end);
            // A zero next-task time means nothing is queued, so it sleeps briefly to let
            // background replies post. Otherwise it runs exactly one task, so it stops the moment
            // loading begins.
            if (main.getNextScheduledTaskTime().isZero()) Thread.sleep(5);
            else main.runOneTask();
        }
        // The second refresh comes while the next-page request from the first refresh is still
        // pending.
        list.findViewById(R.id.tv_top_1).performClick();
        long settled = System.currentTimeMillis() + 1000; // both replies are in by then
        waitFor("both replies", () -> System.currentTimeMillis() > settled);
        Set<String> cids = new HashSet<>();
        // Putting cids in a set catches duplicates: 14 rows with 14 distinct cids means each
        // meeting appears once.
        for (Object row : adapter.getData()) cids.add(((ConfListBean.ConfidBean) row).getCid());
        assertEquals(14, adapter.getData().size());
        assertEquals(14, cids.size());
        // The list's private page counter is read by reflection and must be 1 once both replies
        // have settled.
        assertEquals(1, (int) ReflectionHelpers.getField(list, "page"));
    }

    @Test
    public void bookThenEditMeeting() throws Exception {
        PadMeetListActivity list = openList();
        // tv_top_3 starts the booking screen.
        click(list.findViewById(R.id.tv_top_3));
        PadActivityArrangeMeet book = PadTestSupport.start(PadActivityArrangeMeet.class,
                shadowOf(list).getNextStartedActivity());
        ((EditText) book.findViewById(R.id.edt_1)).setText("Design review");
        click(book.findViewById(R.id.tv_1));
        Dialog time = ShadowDialog.getLatestDialog();
        // Moves the first wheel to 1 before submitting, so a start time is filled in.
        wheel(time, 0).setValue(1);
        click(time.findViewById(R.id.btnSubmit));
        assertTrue(text(book, R.id.tv_1).length() > 0);
        click(book.findViewById(R.id.tv_2));
        Dialog duration = ShadowDialog.getLatestDialog();
        // Hours wheel 2 and minutes wheel 1 give 2 hours 15 minutes, so one minute step is 15
        // minutes.
        wheel(duration, 0).setValue(2);
        wheel(duration, 1).setValue(1);
        click(duration.findViewById(R.id.btnSubmit));
        assertEquals("2小时15分钟", text(book, R.id.tv_2));
        click(book.findViewById(R.id.tv_2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit)); // 0 hours 0 minutes: refused
        // The refused submit leaves the earlier duration in place.
        assertEquals("2小时15分钟", text(book, R.id.tv_2));
        // tv_3 opens the repeat choices. ll_time_3 picks weekly, which is stored as "w".
        click(book.findViewById(R.id.tv_3));
        click(book.findViewById(R.id.ll_time_3));
        assertEquals("每周", text(book, R.id.tv_3));
        ((EditText) book.findViewById(R.id.edt_2)).setText("2468");
        ((EditText) book.findViewById(R.id.edt_3)).setText("8642");
        // ll_gaoji shows the extra options. Tapping img_l22 is what stores "l" as "1".
        click(book.findViewById(R.id.ll_gaoji));
        click(book.findViewById(R.id.img_l22));
        click(book.findViewById(R.id.tv_confirm));
        // A successful booking finishes the screen.
        waitFor("booked", book::isFinishing);
        JsonObject booked = meeting("Design review");
        assertEquals("w", booked.get("repeat").getAsString());
        assertEquals("2468", booked.get("normalPassword").getAsString());
        assertEquals("8642", booked.get("mainPassword").getAsString());
        assertEquals("1", booked.get("l").getAsString());

        // Starts empty and is filled from the intent the list starts, which can only happen once
        // the new meeting is listed.
        Intent edit = new Intent(list, PadActivityArrangeMeet.class);
        waitFor("listed", () -> {
            RecyclerView rows = list.findViewById(R.id.recycle_list);
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Children without conf_name, such as the load-more footer, are skipped.
                if (rows.getChildAt(i).findViewById(R.id.conf_name) != null && "Design review".equals(rowName(list, i))) {
                    click(rows.getChildAt(i));
                    click(list.findViewById(R.id.tv_edit));
                    // With flags 0, fillIn copies only the fields still unset in edit, so it takes
                    // the list's component and extras.
                    edit.fillIn(shadowOf(list).getNextStartedActivity(), 0);
                    return true;
                }
            }
            // Not listed yet: it reloads the list and polls again.
            list.findViewById(R.id.tv_top_1).performClick();
            return false;
        });
        PadActivityArrangeMeet change = PadTestSupport.start(PadActivityArrangeMeet.class, edit);
        waitFor("loaded", () -> "Design review".equals(((EditText) change.findViewById(R.id.edt_1)).getText().toString()));
        ((EditText) change.findViewById(R.id.edt_1)).setText("Design review 2");
        click(change.findViewById(R.id.tv_confirm));
        waitFor("saved", change::isFinishing);
        JsonObject changed = meeting("Design review 2");
        // Changing only the name keeps the times, repeat, passwords and option.
        assertEquals(booked.get("startTime"), changed.get("startTime"));
        assertEquals(booked.get("stopTime"), changed.get("stopTime"));
        assertEquals("w", changed.get("repeat").getAsString());
        assertEquals("2468", changed.get("normalPassword").getAsString());
        assertEquals("8642", changed.get("mainPassword").getAsString());
        assertEquals("1", changed.get("l").getAsString());
        // 2 hours 15 minutes is 135 minutes, that is 135 × 60000 = 8,100,000 ms between start and
        // stop.
        assertEquals(135 * 60000L, TextUtils.compareTime(changed.get("startTime").getAsString(), changed.get("stopTime").getAsString()));

        // The same edit intent opens the saved record again, now with the new name.
        PadActivityArrangeMeet again = PadTestSupport.start(PadActivityArrangeMeet.class, edit);
        waitFor("loaded again", () -> "Design review 2".equals(((EditText) again.findViewById(R.id.edt_1)).getText().toString()));
        click(again.findViewById(R.id.tv_1));
        Dialog later = ShadowDialog.getLatestDialog();
        wheel(later, 0).setValue(1);
        // Flips the third child between 0 and 1, so its value always changes: 0 becomes 1, and any
        // other value becomes 0.
        wheel(later, 2).setValue(wheel(later, 2).getValue() == 0 ? 1 : 0); // another month (labels sit between the wheels)
        click(later.findViewById(R.id.btnSubmit));
        click(again.findViewById(R.id.tv_confirm));
        waitFor("moved", again::isFinishing);
        JsonObject moved = meeting("Design review 2");
        assertNotEquals(changed.get("startTime"), moved.get("startTime"));
        assertEquals(135 * 60000L, TextUtils.compareTime(moved.get("startTime").getAsString(), moved.get("stopTime").getAsString()));
    }
}
