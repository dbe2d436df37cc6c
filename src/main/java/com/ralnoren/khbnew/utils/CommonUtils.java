/*
 * Builds implicit intents for mail and SMS and shows them through a chooser, copies plain text to
 * the clipboard, and converts pixels to sp. The private start helper lets the senders work from
 * any context.
 */
package com.ralnoren.khbnew.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Hands a text to the mail and SMS apps or the clipboard; converts sizes. */
public class CommonUtils {

    public static void sendEmail(Context context, String subject, String body) {
        // A mailto URI without an address leaves the recipient to the user; the chooser is titled
        // with the subject.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        start(context, Intent.createChooser(intent, subject));
    }

    public static void sendSms(Context context, String phone, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", body);
        start(context, Intent.createChooser(intent, null));
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static int px2sp(Context context, int px) {
        // Adding 0.5 before the cast rounds to the nearest whole number: 32 px at scaledDensity
        // 3.0 gives 10.67 + 0.5, cast to 11.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
