/*
 * Turns Firebase Cloud Messaging data payloads into a local notification. onMessageReceived reads
 * title, body, image URL and type from the data map and passes them to sendNotification. That
 * method registers a channel on API 26 and up, and downloads the optional image on the calling
 * thread. It then builds the notification with a custom heads-up view and attaches a one-shot
 * intent that opens LauncherActivity with the type and image URL as extras. Every notification is
 * posted with id 0, so a new message replaces the one before it.
 */
package goel.interview.skills.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Bundle
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import goel.interview.skills.R
import goel.interview.skills.activity.LauncherActivity

import java.io.IOException
import java.net.URL

class MyNotificationService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMsg: RemoteMessage) {
        Log.e("notification", "data:  " + remoteMsg.data.toString())
        Log.e("notification", "notification: " + remoteMsg.notification)

        // Missing keys arrive as null arguments, and a notification is still posted with those
        // fields empty.
        remoteMsg.data?.let {
            sendNotification(
                mContext = this,
                title = it["title"],
                messageBody = it["body"],
                imgUrl = it["img"],
                notiType = it["notification_type"]
            )
        }
    }

    private fun sendNotification(
        mContext: Context,
        title: String?,
        messageBody: String?,
        imgUrl: String?,
        notiType: String?
    ) {
        // Channel id and builder id must match, or the notification is not shown on API 26 and up;
        // re-creating an existing channel each call keeps the channel already registered.
        val NOTIFICATION_CHANNEL_ID = "interviewsNotification"
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID, "interviewsNotification",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(notificationChannel)
        }

        // These extras ride on the launch intent below so LauncherActivity can read the type and
        // image URL.
        val extra = Bundle()
        extra.putString("notification_type", notiType)
        extra.putString("img", imgUrl)
        val contentText = getString(R.string.app_name)

        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val iconBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_app_icon)

        // Optional picture for the expanded notification; stays null if it can't be loaded
        val url: URL
        var image: Bitmap? = null
        // A null or malformed imgUrl throws MalformedURLException, an IOException subclass, so it
        // is caught here; undecodable data makes decodeStream return null.
        try {
            url = URL(imgUrl)
            image = url.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            System.out.println(e)
        }

        val customNotiView = RemoteViews(mContext.packageName, R.layout.notification_layout)
        // Only the last setStyle applies, so the expanded view shows the big picture with
        // messageBody as summary text.
        val notificationBuilder =
            NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.ic_app_icon)
                .setLargeIcon(iconBitmap)
                .setContentTitle(title)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
                .setContentText(messageBody)
                .setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(image)
                        .setSummaryText(messageBody)
                )
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setSound(sound)
                .setCustomHeadsUpContentView(customNotiView)

        val notificationIntent = Intent(this, LauncherActivity::class.java)
        notificationIntent.putExtras(extra)
        val stackBuilder = TaskStackBuilder.create(mContext)
        stackBuilder.addParentStack(LauncherActivity::class.java)
        stackBuilder.addNextIntent(notificationIntent)
        // With FLAG_ONE_SHOT the intent can fire only once, and request code 0 is shared by every
        // notification.
        val resultPendingIntent =
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT)
        notificationBuilder.setContentIntent(resultPendingIntent)

        // The builder holds this RemoteViews object, so these texts still reach the notification
        // because build() runs afterwards.
        customNotiView.setTextViewText(R.id.title, title)
        customNotiView.setTextViewText(R.id.txtMessage, messageBody)

        val notificationManager = NotificationManagerCompat.from(this)
        // Using id 0 each time replaces any notification this service posted earlier.
        notificationManager?.notify(0, notificationBuilder?.build())
    }

}
