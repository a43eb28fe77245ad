package goel.interview.skills

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.provider.FirebaseInitProvider
import goel.interview.skills.activity.DashboardActivity
import goel.interview.skills.activity.LauncherActivity
import goel.interview.skills.notification.MyNotificationService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration

/**
 * Drives the app for the tests as the host and a person would: starts its activities, runs the
 * main looper and taps rows of its lists.
 */
object AppRobot {
    fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The notifications the app has posted and not cleared. */
    val notifications: List<Notification> get() =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

    /** Hands the app's messaging service a push of [type] (with picture [img]) and returns the one notification it posts. */
    fun push(type: Int, img: String? = null): Notification {
        val msg = RemoteMessage.Builder("x").addData("title", "Quiz day").addData("body", "New quiz")
            .addData("notification_type", "$type")
        img?.let { msg.addData("img", it) }
        Robolectric.setupService(MyNotificationService::class.java).onMessageReceived(msg.build())
        return notifications.single()
    }

    /** Runs the Firebase init provider first, as Android does before the app starts. */
    fun launcher(intent: Intent? = null): LauncherActivity {
        FirebaseApp.clearInstancesForTest()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "goel.interview.skills.firebaseinitprovider")
        return Robolectric.buildActivity(LauncherActivity::class.java, intent).setup().get()
    }

    /** The last DashboardActivity started, to pause and resume it as Android does. */
    lateinit var dashboardController: ActivityController<DashboardActivity>

    /** Starts DashboardActivity, with the intent the launcher asked for where there is one. */
    fun dashboard(intent: Intent? = null): DashboardActivity =
        Robolectric.buildActivity(DashboardActivity::class.java, intent).also { dashboardController = it }
            .setup().get().also { idle() }

    /** Gives [activity] a connected Wi-Fi network, or none. */
    fun online(activity: FragmentActivity, on: Boolean) = shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
        if (on) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)

    fun top(activity: FragmentActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)

    /** The row at [position], scrolled into view. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the home tile whose id is [id] (ids count from 1 in grid order) and lets it open. */
    fun tapTile(activity: DashboardActivity, id: Int): Fragment? {
        row(activity.findViewById(R.id.recyclerHome), id - 1).findViewById<View>(R.id.constraintRoot).performClick()
        idle()
        return top(activity)
    }
}
