/*
 * Robolectric tests of the general and service panels of the pad settings screen; PadTestSupport's
 * test server starts before each test. generalSettings checks the version, the cache size and a
 * digits*digits value, then clears the cache. It also runs the update check twice, dismisses the
 * quit prompt and restarts to home. serviceSettingsRepointTheApp checks host and port input and
 * picks a scheme. It then confirms that the main URL and the switches fetched from the new address
 * are stored.
 */
package com.evtatro;

import static com.evtatro.PadSettingsTest.openSettings;
import static com.evtatro.PadTestSupport.click;
import static com.evtatro.PadTestSupport.text;
import static com.evtatro.PadTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.evtatro.activiy.PadActivityHome;
import com.evtatro.activiy.PadActivitySet;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.utils.SpUtils;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PadGeneralServiceTest {

    @Before
    public void setUp() throws Exception {
        PadTestSupport.startServer();
    }

    @After
    public void closeScreens() {
        PadTestSupport.closeAll();
    }

    @Test
    public void generalSettings() throws Exception {
        // Writing 2048 bytes into the cache directory makes the cache size read 2KB, which the
        // next assertion and the clear prompt expect.
        File cached = new File(KHBApplication.getApp().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        PadActivitySet set = openSettings();
        assertEquals("当前版本1.0.6", text(set, R.id.tv_2));
        assertEquals("2KB", text(set, R.id.tv_3));
        assertTrue(text(set, R.id.tv_5).matches("\\d+\\*\\d+"));
        assertFalse(text(set, R.id.tv_4).isEmpty());

        click(PadSettingsTest.shown(set).findViewById(R.id.rl_3));
        Dialog confirm = PadTestSupport.dialogWith(R.id.tv_title);
        assertEquals("当前缓存是2KB是否清理缓存", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        click(confirm.findViewById(R.id.btn_pos));
        assertEquals("0K", text(set, R.id.tv_3));
        assertFalse(cached.exists());

        // Home shows one update dialog on its own. Waiting for it first means a count of 2
        // afterwards can only come from the settings check.
        waitFor("home's update dialog", () -> PadTestSupport.shownCount(AlertDialog.class) == 1);
        click(PadSettingsTest.shown(set).findViewById(R.id.rl_2));
        waitFor("update dialog", () -> PadTestSupport.shownCount(AlertDialog.class) == 2);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        click(update.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(set.getString(R.string.download_apk), ShadowToast.getTextOfLatestToast());
        PadTestSupport.assertInstalls(set);
        // the app at the offered version: nothing newer
        shadowOf(set.getPackageManager()).getInternalMutablePackageInfo(set.getPackageName()).versionCode = 2;
        click(PadSettingsTest.shown(set).findViewById(R.id.rl_2));
        waitFor("up to date", () -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));

        click(set.findViewById(R.id.rl_quite));
        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗？", ((TextView) quit.findViewById(android.R.id.message)).getText().toString());
        // The quit prompt is dismissed rather than confirmed, so settings stays open for the
        // restart step.
        quit.dismiss();

        click(set.findViewById(R.id.rl_restart));
        assertTrue(set.isFinishing());
        assertEquals(PadActivityHome.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceSettingsRepointTheApp() {
        // The port is the text after the last colon of the server URL, so a URL ending :38123
        // gives 38123.
        String port = PadTestSupport.url.substring(PadTestSupport.url.lastIndexOf(':') + 1);
        // Setting an unused address first makes the later equality prove that the settings screen
        // wrote the main URL.
        CommonDataUrl.setMainUrl("http://localhost:1");
        PadActivitySet set = openSettings();
        click(set.findViewById(R.id.rl_7));
        EditText host = PadSettingsTest.shown(set).findViewById(R.id.tv_1);
        EditText portField = PadSettingsTest.shown(set).findViewById(R.id.tv_2);
        click(set.findViewById(R.id.tv_confirm));
        assertEquals("服务器地址和端口不能为空", ShadowToast.getTextOfLatestToast());
        // An empty host and port, and then a host containing a space, are each rejected with a
        // different toast.
        host.setText("bad host");
        portField.setText(port);
        click(set.findViewById(R.id.tv_confirm));
        assertEquals("请输入正确的服务器地址和端口", ShadowToast.getTextOfLatestToast());

        host.setText("localhost");
        // tv_h opens the scheme choice: tv_s2 selects https, then tv_s1 switches back. The scheme,
        // localhost and the port then rebuild exactly the server URL.
        click(set.findViewById(R.id.tv_h));
        click(set.findViewById(R.id.tv_s2));
        assertEquals("https://", text(set, R.id.tv_h));
        click(set.findViewById(R.id.tv_h));
        click(set.findViewById(R.id.tv_s1));
        click(set.findViewById(R.id.tv_confirm));
        assertEquals(PadTestSupport.url, CommonDataUrl.getMainUrl());
        // The cloud version and the switches are fetched from the newly set address, so the test
        // waits until they arrive.
        waitFor("cloud switches", () -> "public".equals(SpUtils.getcloudversion(set)));
        assertTrue(SpUtils.getSwitches(set).getInvitation().isWechat());
        assertTrue(SpUtils.getConfModeSwitches(set).isFreeCamera());

        // A fresh settings screen showing the same host and port proves the values were stored,
        // not just held in the old screen's fields.
        PadActivitySet again = openSettings();
        click(again.findViewById(R.id.rl_7));
        assertEquals("localhost", ((EditText) PadSettingsTest.shown(again).findViewById(R.id.tv_1)).getText().toString());
        assertEquals(port, ((EditText) PadSettingsTest.shown(again).findViewById(R.id.tv_2)).getText().toString());
    }
}
