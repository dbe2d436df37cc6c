/*
 * Checks that the settings screen, opened from the home's settings icon, shows the matching page
 * and marker for each tab, and closes from rl_2.
 */
package com.evtatro;

import static com.evtatro.PadTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evtatro.activiy.PadActivityHome;
import com.evtatro.activiy.PadActivitySet;
import com.ralnoren.khbnew.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PadSettingsTest {

    /**
     * Also asserts that the settings icon targets PadActivitySet before starting it.
     */
    static PadActivitySet openSettings() {
        PadActivityHome home = PadTestSupport.start(PadActivityHome.class);
        home.findViewById(R.id.img_set).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PadActivitySet.class.getName(), intent.getComponent().getClassName());
        return PadTestSupport.start(PadActivitySet.class, intent);
    }

    /** The settings page shown now. */
    static View shown(PadActivitySet set) {
        // Pages are children of the fragment container. The one visible now is the current page,
        // and null means none is.
        ViewGroup frame = set.findViewById(R.id.fragment);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getVisibility() == View.VISIBLE) return frame.getChildAt(i);
        }
        return null;
    }

    @After
    public void closeScreens() {
        PadTestSupport.closeAll();
    }

    @Test
    public void tabsSwitchFragmentAndMarker() {
        PadActivitySet set = openSettings();
        // The rl_quite page is the one showing when the screen opens.
        assertNotNull(set.findViewById(R.id.rl_quite));
        // Tab, marker and a view found only on that tab's page are paired by index.
        int[] tabs = {R.id.rl_4, R.id.rl_5, R.id.rl_6, R.id.rl_7, R.id.rl_8, R.id.rl_3};
        int[] markers = {R.id.img_4, R.id.img_5, R.id.img_6, R.id.img_7, R.id.img_8, R.id.img_3};
        int[] shown = {R.id.seek_bar, R.id.tv_check, R.id.recycle_list, R.id.tv_h, R.id.tv_net_ip, R.id.rl_quite};
        for (int i = 0; i < tabs.length; i++) {
            click(set.findViewById(tabs[i]));
            assertNotNull(shown(set).findViewById(shown[i]));
            for (int m : markers) {
                // Only the tapped tab's marker is visible, and every other marker is gone.
                assertEquals(m == markers[i] ? View.VISIBLE : View.GONE, set.findViewById(m).getVisibility());
            }
        }
        click(set.findViewById(R.id.rl_2));
        assertTrue(set.isFinishing());
    }
}
