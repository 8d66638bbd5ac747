/*
 * Keeps one notification for a service and uses it to run that service in the foreground. init
 * caches the notification manager, builds three pending intents and registers the channel.
 * showNotification then builds the notification from those intents and calls startForeground on
 * the caller. stopForeground ends that state. init must run before showNotification, because the
 * lateinit intents read there throw if they are unset. Both the close action and swiping the
 * notification away send the stop-video action to FloatingWindowService, and tapping the body
 * opens MainActivity. All state lives in this singleton, so every caller shares one channel and
 * one notification id.
 */
package com.free.apps.karaoke3.services.notification

import amazing.app.karaoke2018.screens.home.MainActivity
import amazing.app.karaoke2018.services.floatingwindow.FloatingWindowService
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import amazing.app.karaoke2018.R

object NotificationManagement {
    /**
     * Fixed id passed to startForeground, so each showNotification call replaces the same
     * notification instead of adding another.
     */
    private const val mNotificationId: Int = 99991
    private lateinit var mIntentClick: PendingIntent
    private lateinit var mIntentCloseNotificationAction: PendingIntent
    private lateinit var mIntentNotificationCleared: PendingIntent
    /**
     * The fully qualified class name serves as the channel id, so the id stays the same on every
     * run.
     */
    private val mChannelId = NotificationManagement::class.java.name
    private var mNotificationManager: NotificationManager? = null

    fun init(context: Context) {
        this.mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notificationIntentCloseAction = Intent(context, FloatingWindowService::class.java)
        notificationIntentCloseAction.action = FloatingWindowService.ACTION_STOP_VIDEO
        // With request code 0 and no flags, a matching pending intent that already exists is
        // returned rather than replaced.
        mIntentCloseNotificationAction = PendingIntent.getService(context, 0, notificationIntentCloseAction, 0)

        val notificationIntentCleared = Intent(context, FloatingWindowService::class.java)
        notificationIntentCleared.action = FloatingWindowService.ACTION_STOP_VIDEO
        mIntentNotificationCleared = PendingIntent.getService(context, 0, notificationIntentCleared, 0)

        val notificationIntentClick = Intent(context, MainActivity::class.java)
        mIntentClick = PendingIntent.getActivity(context, 0, notificationIntentClick, 0)

        buildChannel()
    }

    /**
     * Notification channels exist only from API 26 (O), so the SDK check below guards the call and
     * the annotation silences lint about it.
     */
    @SuppressLint("NewApi")
    private fun buildChannel() {
        // Create the NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user-visible name of the channel.
            val name = "Music channel"
            // The user-visible description of the channel.
            val description = "Music channel for notification"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(mChannelId, name, importance)
            // Configure the notification channel.
            mChannel.description = description
            // Creating a channel whose id is already registered does not add a second one.
            mNotificationManager?.createNotificationChannel(mChannel)
        }
    }

    /**
     * The context must be a Service, because the cast at the end throws ClassCastException for any
     * other Context.
     */
    fun showNotification(context: Context, videoTitle: String) {
        val notification = NotificationCompat.Builder(context, mChannelId)
                .setOngoing(false)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(videoTitle)
                .setContentIntent(mIntentClick)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .addAction(R.drawable.ic_close, context.getString(R.string.text_close), mIntentCloseNotificationAction)
                .setDeleteIntent(mIntentNotificationCleared)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            notification.setSmallIcon(R.mipmap.ic_launcher)
        } else {
            notification.setSmallIcon(R.drawable.ic_mic)
        }

        (context as Service).startForeground(mNotificationId, notification.build())
    }

    /**
     * With true the notification is removed along with foreground status, and with false it stays
     * shown.
     */
    fun stopForeground(context: Context, clearNotification: Boolean) {
        (context as Service).stopForeground(clearNotification)
    }
}
