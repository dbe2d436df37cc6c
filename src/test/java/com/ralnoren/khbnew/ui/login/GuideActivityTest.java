/*
 * Checks that the phone launcher opens the welcome screen, whose pager has one page per
 * guide_pages string and a row of dots of the same count, with the dot of the current page
 * selected.
 */
package com.ralnoren.khbnew.ui.login;

import android.os.Looper;
import android.widget.TextView;

import com.ralnoren.khbnew.LauncherRun;
import com.ralnoren.khbnew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void phoneLauncherShowsWelcomePagesWithDots() {
        assertEquals(GuideActivity.class.getName(), LauncherRun.launcherActivity("phone"));
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, LauncherRun.launchIntent()).setup().get();
        String[] pages = activity.getResources().getStringArray(R.array.guide_pages);

        assertEquals(pages.length, activity.vpGuide.getAdapter().getCount());
        assertEquals(pages.length, activity.llGuidePoint.getChildCount());
        assertEquals(pages[0], ((TextView) activity.vpGuide.getChildAt(0)).getText().toString());
        assertTrue(activity.llGuidePoint.getChildAt(0).isSelected());

        // Jumping to the last page moves the selection. After idling, the last dot is selected and
        // every other dot is not; with three pages, dots 0 and 1 read false and dot 2 reads true.
        activity.vpGuide.setCurrentItem(pages.length - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pages.length; i++) {
            assertEquals(i == pages.length - 1, activity.llGuidePoint.getChildAt(i).isSelected());
        }
    }
}
