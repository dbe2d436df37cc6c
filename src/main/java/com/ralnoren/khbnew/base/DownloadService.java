/*
 * Fetches an update package on a worker thread started from onBind, writes it to update.apk under
 * the app's external download folder, and hands the finished file to the system installer through
 * a FileProvider URI. Every progress value passes through report, which stores it and posts it to
 * the main thread. Because setOnProgressListener replays the stored value, a listener attached
 * after bytes have started arriving still learns the current state.
 */
package com.ralnoren.khbnew.base;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's package from the bound intent's "download_url" into the app's download
 * folder, then opens the installer. The listener hears the progress on the main thread: 0..1 while
 * downloading, then 2 when the package is complete (-1 when the download failed).
 */
public class DownloadService extends Service {
    /**
     * Sent once the file is fully written; it lies above the 0..1 range of fractions, so a
     * listener can tell completion apart from progress.
     */
    public static final float DONE = 2f;

    public interface OnProgressListener {
        void onProgress(float progress);
    }

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;
    private float progress;

    /**
     * Replays the last stored value straight away; before anything has been reported, this replays
     * 0.
     */
    public void setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        report(progress);
    }

    @Override
    public IBinder onBind(Intent intent) {
        String url = intent.getStringExtra("download_url");
        // The download runs on its own thread and the binder returns at once, so the caller can
        // attach its listener while bytes arrive.
        new Thread(() -> download(url)).start();
        return new DownloadBinder();
    }

    private void download(String url) {
        File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        try {
            apk.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // getContentLength gives -1 when the server sends no length; the check below then
            // skips fractions, and the listener only hears DONE or -1.
            long total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Example: 4096 of 8192 bytes reports 0.5.
                        report((float) done / total);
                    }
                }
            }
            report(DONE);
            install(apk);
        } catch (Exception e) {
            report(-1);
        }
    }

    private void report(float value) {
        progress = value;
        // The listener is read inside the posted task on the main thread, so one set or cleared
        // there is seen by posts still queued.
        handler.post(() -> {
            if (onProgressListener != null) {
                onProgressListener.onProgress(value);
            }
        });
    }

    private void install(File apk) {
        // The authority is the package name plus ".fileprovider", which has to match a provider
        // declared for the app; the read grant lets the installer open the file.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
