package com.ralnoren.khbnew;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.standin.StandInServer;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start"): Robolectric as the host starts the launcher activity that the manifest names
 * (-Dlauncher=phone: the com.ralnoren one, pad: the com.evtatro one) and prints the texts its first screen shows on the screen.
 * The stand-in backend runs on a free port first, and the server setting points at it. Runs only when -Dlauncher is given.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherRun {

    /** The manifest's MAIN/LAUNCHER activity of the phone app or of the Rooms tablet. */
    public static String launcherActivity(String launcher) {
        String prefix = "pad".equals(launcher) ? "com.evtatro." : "com.ralnoren.";
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(
                launchIntent().setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0);
        for (ResolveInfo info : launchers) {
            if (info.activityInfo.name.startsWith(prefix)) return info.activityInfo.name;
        }
        throw new IllegalStateException("no launcher for " + launcher + " in the manifest");
    }

    public static Intent launchIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void start() throws Exception {
        String launcher = System.getProperty("launcher");
        Assume.assumeTrue("start with -Dlauncher=phone or -Dlauncher=pad", launcher != null);
        String url = "http://localhost:" + StandInServer.start(0);
        CommonDataUrl.setMainUrl(url);
        ApiManager.initApi(url);
        String name = launcherActivity(launcher);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, launchIntent().setClassName(
                RuntimeEnvironment.getApplication(), name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + name);
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
