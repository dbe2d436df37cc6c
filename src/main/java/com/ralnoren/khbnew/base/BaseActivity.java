/*
 * A base screen that registers itself with AppManager for its lifetime. It runs a camera and
 * microphone permission request whose outcome goes to one listener, and it binds to
 * DownloadService to relay download progress to two hooks that subclasses can override. The
 * permission flow has two steps: requestConfPermissions either answers at once or asks the system,
 * and onRequestPermissionsResult answers later.
 */
package com.ralnoren.khbnew.base;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.ralnoren.khbnew.utils.AppManager;

import java.util.ArrayList;
import java.util.List;

/** The screens' base: keeps the screen in AppManager's stack and asks for the meeting permissions. */
public class BaseActivity extends AppCompatActivity {
    /**
     * Marks this class's own request in onRequestPermissionsResult; results with other codes go
     * only to super.
     */
    private static final int CONF_PERMISSIONS_REQUEST = 1001;
    private static final String[] CONF_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    protected Context mContext;
    private ConfPermissionsListener confPermissionsListener;

    /** The answer to {@link #requestConfPermissions()}. */
    public interface ConfPermissionsListener {
        void onConfPermissionsSuccess();

        void onConfPermissionsError();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Paired with addActivity in onCreate, so the stack holds a screen only between these two
        // calls.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public void setConfPermissionsListener(ConfPermissionsListener listener) {
        this.confPermissionsListener = listener;
    }

    /** Asks for camera and microphone; the listener hears the result (at once if both are granted already). */
    public void requestConfPermissions() {
        // Only the permissions not yet granted are asked for; for example, with the camera already
        // granted, only RECORD_AUDIO goes to the system.
        List<String> missing = new ArrayList<>();
        for (String permission : CONF_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // With no listener set, an already-granted state produces no callback at all.
            if (confPermissionsListener != null) confPermissionsListener.onConfPermissionsSuccess();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), CONF_PERMISSIONS_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != CONF_PERMISSIONS_REQUEST || confPermissionsListener == null) return;
        // Starts false on an empty result array, as when the request is interrupted, so that case
        // is reported as an error.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // One denial is enough: camera granted with microphone denied reports
            // onConfPermissionsError.
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        if (granted) {
            confPermissionsListener.onConfPermissionsSuccess();
        } else {
            confPermissionsListener.onConfPermissionsError();
        }
    }

    /** Downloads the new version (DownloadService); its progress goes to the two hooks below. */
    public void bindService(String url) {
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ((DownloadService.DownloadBinder) service).getService().setOnProgressListener(progress -> {
                    // Progress is a fraction from 0 to 1, shown as a percent, so 0.25 becomes 25;
                    // any value outside that range ends the progress display and unbinds.
                    if (progress >= 0 && progress <= 1) {
                        setDialogProgress(progress * 100);
                    } else {
                        dismissDialogProgress();
                        // Here this is the ServiceConnection, because the lambda sits inside its
                        // method, so the connection that was bound is the one released.
                        unbindService(this);
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // BIND_AUTO_CREATE starts the service if needed, and the url reaches it as the
        // "download_url" extra.
        bindService(new Intent(this, DownloadService.class).putExtra("download_url", url), conn, BIND_AUTO_CREATE);
    }

    /** The download's progress in percent; a screen that shows it overrides this. */
    public void setDialogProgress(float progress) {
    }

    /** The download ended (done or failed). */
    public void dismissDialogProgress() {
    }
}
