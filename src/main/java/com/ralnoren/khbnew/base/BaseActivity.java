package com.ralnoren.khbnew.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.ralnoren.khbnew.utils.AppManager;

import java.util.ArrayList;
import java.util.List;

/** The screens' base: keeps the screen in AppManager's stack and asks for the meeting permissions. */
public class BaseActivity extends AppCompatActivity {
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
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public void setConfPermissionsListener(ConfPermissionsListener listener) {
        this.confPermissionsListener = listener;
    }

    /** Asks for camera and microphone; the listener hears the result (at once if both are granted already). */
    public void requestConfPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : CONF_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (confPermissionsListener != null) confPermissionsListener.onConfPermissionsSuccess();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), CONF_PERMISSIONS_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != CONF_PERMISSIONS_REQUEST || confPermissionsListener == null) return;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        if (granted) {
            confPermissionsListener.onConfPermissionsSuccess();
        } else {
            confPermissionsListener.onConfPermissionsError();
        }
    }
}
