/*
 * Entry activity that shows the splash fragment and stores notification extras in Constants. It
 * clears the app's notifications and subscribes once to an FCM topic. The notification_type and
 * img extras are read both at creation and when a new intent reaches the running instance.
 * DashboardActivity later checks Constants.NOTIFICATION_TYPE to decide whether to open the event
 * screen.
 */
package goel.interview.skills.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

import goel.interview.skills.R
import goel.interview.skills.fragments.SplashFragment
import goel.interview.skills.utility.Constants
import goel.interview.skills.utility.Utility

class LauncherActivity : BaseActivity() {

    private var notificationType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)

        notificationType = intent?.getStringExtra("notification_type")
        Log.e("launch notificationtype", "" + notificationType)
        Log.e("launch notificationt url", intent?.getStringExtra("img").toString())
        // A non-null type is parsed to an Int; if the extra is missing, Constants keep whatever
        // values they held before.
        if (notificationType != null) {
            Constants.NOTIFICATION_TYPE = notificationType?.toInt() ?: 0
            Constants.NOTIFICATION_IMG_URL = intent?.getStringExtra("img") ?: ""
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, SplashFragment()).commitAllowingStateLoss()
        }
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // cancelAll removes every notification this app has posted, including the one that may
        // have opened it.
        notificationManager.cancelAll()

        // The stored flag defaults to false, so the subscription is retried on each launch until
        // one attempt succeeds and saves true.
        if (Utility.getValue(this, Constants.IS_TOPIC_SUBSCRIBED, false) == false) {
            FirebaseMessaging.getInstance().subscribeToTopic("interview_skills_event")
                .addOnCompleteListener(object : OnCompleteListener<Void> {
                    override fun onComplete(task: Task<Void>) {
                        if (task.isSuccessful) {
                            Utility.saveValue(this@LauncherActivity, Constants.IS_TOPIC_SUBSCRIBED, true)
                        }

                    }
                })

        }

    }


    /**
     * Only the Constants are updated here; the splash fragment is neither re-added nor restarted
     * for the new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        notificationType = intent?.getStringExtra("notification_type")
        Log.e("new intent notificationtype", "" + notificationType)
        Log.e("new int notificationt url", intent?.getStringExtra("img").toString())
        if (notificationType != null) {
            Constants.NOTIFICATION_TYPE = notificationType?.toInt() ?: 0
            Constants.NOTIFICATION_IMG_URL = intent?.getStringExtra("img") ?: ""
        }


    }


}
