/*
 * Runs a single background thread for all network calls: a repeating beat that polls the backend,
 * and one task per outgoing state message. Messages reach it from RxBus and received commands go
 * back out on RxBus from the main thread, so the app talks to the controller only through the bus.
 * Stopping the service removes the bus subscription and stops the thread.
 */
package com.evtatro.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.evtatro.event.ControlEvent;
import com.evtatro.event.RxBus;
import com.evtatro.event.SendDataEvent;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.bean.PadCommandBean;
import com.ralnoren.khbnew.utils.SpUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

/**
 * The tablet's link to its paired remote controller, through the backend under the pairing code:
 * a heartbeat every second, each command the controller left is handed to the app as an RxBus
 * ControlEvent (on the main thread), and each SendDataEvent of the app goes back as the tablet's state.
 */
public class HeartService extends Service {
    /**
     * The pause between the end of one beat and the start of the next.
     */
    private static final long PERIOD_MS = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread runs beats and state sends one at a time, in submission order.
     */
    private ScheduledExecutorService worker;
    private Subscription subscription;

    @Override
    public void onCreate() {
        super.onCreate();
        worker = Executors.newSingleThreadScheduledExecutor();
        // Bus messages arrive on the sender's thread, so the blocking send is moved to the worker.
        subscription = RxBus.handleMessage(o -> {
            if (o instanceof SendDataEvent) {
                SendDataEvent event = (SendDataEvent) o;
                worker.execute(() -> sendState(event));
            }
        });
        // The first beat runs at once; with a fixed delay a slow call stretches the period rather
        // than stacking beats.
        worker.scheduleWithFixedDelay(this::beat, 0, PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    private void beat() {
        String code = SpUtils.getPeiDuiMa(this);
        // Without a pairing code there is nothing to poll, so the beat does nothing.
        if (code.isEmpty()) {
            return;
        }
        try {
            // Blocking is acceptable here because it runs on the worker, never the main thread.
            ApiManager.getInstance().padHeartbeat(code).toBlocking().first();
            PadCommandBean commands = ApiManager.getInstance().padCommands(code).toBlocking().first();
            if (commands.getData() != null) {
                for (String command : commands.getData()) {
                    // Each command is posted separately, so they reach the bus in the order
                    // received.
                    mainHandler.post(() -> RxBus.sendMessage(new ControlEvent(command)));
                }
            }
        } catch (Exception e) {
            // Errors are caught so the scheduled beat keeps repeating; an uncaught exception would
            // stop all later beats.
            Log.v("heartservie", "heartbeat failed: " + e.getMessage());
        }
    }

    private void sendState(SendDataEvent event) {
        try {
            ApiManager.getInstance().padState(SpUtils.getPeiDuiMa(this), event.getCommand(), event.getDataContent())
                    .toBlocking().first();
        } catch (Exception e) {
            Log.v("heartservie", "state not sent: " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribed first, so no new send is handed to an executor that is being shut down.
        subscription.unsubscribe();
        worker.shutdownNow();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service cannot be bound, only started.
        return null;
    }
}
