/*
 * Posts and removes one ongoing, low-importance notification under a fixed id, through a lazily
 * created single instance. Posting again replaces the notification already shown, because the id
 * never changes, and cancel removes it by that same id.
 */
package com.fenronix.khbuilib.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.support.v4.app.NotificationCompat
import com.fenronix.khbuilib.R

/** The "meeting in progress" notification shown while the room runs and removed when it closes. */
class NotificationUtils private constructor() {

    fun sendBackServiceNotification(context: Context?) {
        // A null context posts nothing.
        context ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From Android 8 a notification needs a channel; creating one whose id already exists
        // leaves that channel's importance unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, context.getString(R.string.khb_notification_channel),
                NotificationManager.IMPORTANCE_LOW))
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val builder = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.icon_launcher)
            .setContentTitle(context.getString(R.string.khb_notification_title))
            .setOngoing(true)
        // With no launch intent for the package, the notification still shows but opens nothing
        // when tapped.
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
        }
        manager.notify(ID, builder.build())
    }

    fun cancelBackServiceNotification(context: Context) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(ID)
    }

    companion object {
        private const val CHANNEL = "khb_meeting"
        /**
         * Shared by notify and cancel, which is how cancel finds the notification.
         */
        private const val ID = 1001
        private val INSTANCE by lazy { NotificationUtils() }

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
