/*
 * Robolectric tests that drive the device panels of the pad settings screen by clicking, and check
 * the effects on Android's camera, audio and Wi-Fi services. Each test opens settings, picks a
 * panel by its row id, and reads the panel's RecyclerView rows by child index. Shadow state such
 * as camera info, media info and scan results is set before settings opens. The camera test
 * follows the started preview activity, and the Wi-Fi test carries a password screen's result back
 * to settings.
 */
package com.evtatro;

import static com.evtatro.PadTestSupport.click;
import static com.evtatro.PadSettingsTest.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtatro.activiy.CameraActivity;
import com.evtatro.activiy.PadActivitySet;
import com.evtatro.activiy.PasswordActivity;
import com.evtatro.viewhold.CameraSurfaceView;
import com.ralnoren.khbnew.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PadDevicesTest {

    private static RecyclerView shownList(PadActivitySet set) {
        return PadSettingsTest.shown(set).findViewById(R.id.recycle_list);
    }

    /**
     * Rows are read by child index, which matches the row position while the list is not scrolled.
     */
    private static String rowName(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_3)).getText().toString();
    }

    @After
    public void closeScreens() {
        PadTestSupport.closeAll();
    }

    @Test
    public void cameraListRenameAndPreview() {
        // Registering two cameras before settings opens gives the camera panel rows 0 and 1. Row 1
        // starts with the default name checked below.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        PadActivitySet set = openSettings();
        click(set.findViewById(R.id.rl_6));
        RecyclerView cams = shownList(set);
        assertEquals("设备1", rowName(cams, 1));

        cams.getChildAt(1).performLongClick();
        Dialog dialog = PadTestSupport.dialogWith(R.id.et_msg);
        ((EditText) dialog.findViewById(R.id.et_msg)).setText("Front");
        // Cancelling the rename dialog leaves the name unchanged, and confirming replaces it.
        // Neither the long press nor the rename starts an activity.
        click(dialog.findViewById(R.id.btn_neg));
        assertEquals("设备1", rowName(cams, 1));
        cams.getChildAt(1).performLongClick();
        dialog = PadTestSupport.dialogWith(R.id.et_msg);
        ((EditText) dialog.findViewById(R.id.et_msg)).setText("Front");
        click(dialog.findViewById(R.id.btn_pos));
        assertEquals("Front", rowName(cams, 1));
        assertEquals(null, shadowOf(set).getNextStartedActivity());

        click(cams.getChildAt(1));
        Intent preview = shadowOf(set).getNextStartedActivity();
        // The default 0 given to getIntExtra differs from the expected 1, so a missing pos extra
        // fails this assertion.
        assertEquals(1, preview.getIntExtra("pos", 0));
        CameraActivity camera = PadTestSupport.start(CameraActivity.class, preview);
        CameraSurfaceView view = camera.findViewById(R.id.textureView);
        // The test calls surfaceCreated itself so the view opens its camera before getCamera is
        // checked.
        view.surfaceCreated(view.getHolder());
        assertNotNull(view.getCamera());
    }

    @Test
    public void speakerRouteVolumeAndTestSound() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Gives every media source a 500 ms duration and no preparation delay, so the test sound
        // can play under ShadowMediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        PadActivitySet set = openSettings();
        click(set.findViewById(R.id.rl_5));
        RecyclerView routes = shownList(set);
        // Row 1 turns the speakerphone off, row 0 turns it on, and row 2 turns on Bluetooth SCO.
        // Clicking row 1 first means the on assertion starts from off.
        click(routes.getChildAt(1));
        assertFalse(audio.isSpeakerphoneOn());
        click(routes.getChildAt(0));
        assertTrue(audio.isSpeakerphoneOn());
        click(routes.getChildAt(2));
        assertTrue(audio.isBluetoothScoOn());

        SeekBar bar = set.findViewById(R.id.seek_bar);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        // Progress maps straight to STREAM_MUSIC volume: progress 3 reads back as volume 3 at
        // once.
        bar.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        TextView check = set.findViewById(R.id.tv_check);
        click(check);
        assertEquals("停止检测", check.getText().toString());
        click(check);
        assertEquals("检测设备", check.getText().toString());
        // The third click starts the check again. Opening the rl_3 panel then returns the button
        // to its idle text.
        click(check);
        click(set.findViewById(R.id.rl_3));
        assertEquals("检测设备", check.getText().toString());
    }

    @Test
    public void microphoneNetworkAndWifiPassword() {
        Context app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // One WPA2 scan result named Office becomes the only row of the network list.
        shadowOf(wifi).setScanResults(Collections.singletonList(ShadowScanResult.newInstance("Office", "00:11:22:33:44:55", "[WPA2-PSK]", -50, 2412)));
        PadActivitySet set = openSettings();
        click(set.findViewById(R.id.rl_4));
        assertEquals("麦克风", rowName(shownList(set), 0));
        ((SeekBar) set.findViewById(R.id.seek_bar)).setProgress(0);
        assertTrue(audio.isMicrophoneMute());

        click(set.findViewById(R.id.rl_8));
        assertTrue(((TextView) set.findViewById(R.id.tv_net_state)).getText().toString().startsWith("已连接"));
        RecyclerView networks = shownList(set);
        assertEquals("Office", rowName(networks, 0));
        click(networks.getChildAt(0));
        Intent ask = shadowOf(set).getNextStartedActivityForResult().intent;
        PasswordActivity password = PadTestSupport.start(PasswordActivity.class, ask);
        EditText field = password.findViewById(R.id.et_password);
        // Seven characters keep OK disabled and eight enable it, so eight is the shortest accepted
        // password.
        field.setText("1234567");
        assertFalse(password.findViewById(R.id.btn_ok).isEnabled());
        field.setText("12345678");
        click(password.findViewById(R.id.btn_ok));
        assertTrue(password.isFinishing());
        // The password screen's result is handed back to settings by hand. Settings then adds a
        // network suggestion for the chosen SSID.
        shadowOf(set).receiveResult(ask, Activity.RESULT_OK, shadowOf(password).getResultIntent());
        assertEquals("Office", wifi.getNetworkSuggestions().get(0).getSsid());
    }
}
