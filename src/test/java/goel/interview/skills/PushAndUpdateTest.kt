/*
 * Covers posting notifications for pushes, the launcher's start-up work and the dashboard's in-app
 * update check. ShadowAppUpdateManagerFactory makes AppUpdateManagerFactory.create return whatever
 * FakeAppUpdateManager the test last stored. The package must be listed in instrumentedPackages
 * for Robolectric to apply that shadow. Without the shadow, the update check runs against a
 * missing store and fails.
 */
package goel.interview.skills

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.widget.TextView
import androidx.core.app.NotificationCompat
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import goel.interview.skills.activity.LauncherActivity
import goel.interview.skills.utility.Constants
import goel.interview.skills.utility.Utility
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Stands Play Core's own fake in for the store. */
@Implements(AppUpdateManagerFactory::class)
class ShadowAppUpdateManagerFactory {
    companion object {
        /**
         * Must be set before the dashboard is built, as create hands it straight back and an unset
         * lateinit throws.
         */
        lateinit var fake: FakeAppUpdateManager
        @JvmStatic @Implementation fun create(context: Context): AppUpdateManager = fake
    }
}

@RunWith(RobolectricTestRunner::class)
class PushAndUpdateTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    @Before fun reset() { Constants.NOTIFICATION_TYPE = 0; Constants.IS_FLOATING_MENU = false }

    @Test fun pushPostsNotificationThatOpensLauncher() {
        // Writes a real 4×4 PNG and passes its file URI as img, so the service has a picture to
        // load into the notification.
        val png = File.createTempFile("img", ".png").apply { deleteOnExit() }
        png.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val n = AppRobot.push(1, png.toURI().toString())
        assertEquals("Quiz day", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("New quiz", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The heads-up view is built from notification_layout.
        assertEquals(R.layout.notification_layout, n.headsUpContentView.layoutId)
        assertNotNull(n.extras.get(NotificationCompat.EXTRA_PICTURE))
        // Tapping the notification opens LauncherActivity with the type as the string "1".
        val open = shadowOf(n.contentIntent).savedIntent
        assertEquals(LauncherActivity::class.java.name, open.component!!.className)
        assertEquals("1", open.getStringExtra("notification_type"))
    }

    @Test fun pushWithoutPictureStillPosts() {
        // With no img field the notification still posts, only without a picture.
        val n = AppRobot.push(1)
        assertEquals("Quiz day", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertNull(n.extras.get(NotificationCompat.EXTRA_PICTURE))
    }

    /** Without Play services the topic subscription never succeeds, so its flag stays unsaved. */
    @Test fun launchClearsNotificationsAndKeepsTopicFlagUntilSubscribed() {
        // Posts an unrelated notification with id 7 on channel "c" directly, to show that
        // launching clears whatever is posted.
        app.getSystemService(NotificationManager::class.java)
            .notify(7, NotificationCompat.Builder(app, "c").setSmallIcon(R.drawable.ic_app_icon).build())
        assertEquals(1, AppRobot.notifications.size)
        val launcher = AppRobot.launcher()
        // Three seconds of idling lets the launcher's start-up work run.
        AppRobot.idle(3)
        assertTrue(AppRobot.notifications.isEmpty())
        assertEquals(false, Utility.getValue(launcher, Constants.IS_TOPIC_SUBSCRIBED, false))
    }

    @Test fun updateCheckFailureWithoutStoreShowsToast() {
        // No update shadow is applied here, so the check fails and a toast starting "Installation
        // Update" follows.
        AppRobot.dashboard()
        AppRobot.idle(3)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Installation Update"))
    }

    @Test @Config(shadows = [ShadowAppUpdateManagerFactory::class], instrumentedPackages = ["com.google.android.play.core.appupdate"])
    fun flexibleUpdateDownloadsThenRestarts() {
        // A fake with no update available must not raise the confirmation dialog.
        ShadowAppUpdateManagerFactory.fake = FakeAppUpdateManager(app)
        AppRobot.dashboard()
        assertFalse(ShadowAppUpdateManagerFactory.fake.isConfirmationDialogVisible)

        // setUpdateAvailable(2) reports a newer version code, and the dashboard starts a flexible
        // flow for it.
        val fake = FakeAppUpdateManager(app).apply { setUpdateAvailable(2) }
        ShadowAppUpdateManagerFactory.fake = fake
        val dashboard = AppRobot.dashboard()
        assertTrue(fake.isConfirmationDialogVisible)
        assertEquals(AppUpdateType.FLEXIBLE, fake.typeForUpdateInProgress)
        // Drives the fake through acceptance, download start and completion; idling then lets the
        // app react with its snackbar.
        fake.userAcceptsUpdate()
        fake.downloadStarts()
        fake.downloadCompletes()
        AppRobot.idle()
        val text = dashboard.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("Restart to update", text.text.toString())
        // The snackbar's action makes the fake show its install splash, as completing a flexible
        // update does.
        dashboard.findViewById<TextView>(com.google.android.material.R.id.snackbar_action).performClick()
        assertTrue(fake.isInstallSplashScreenVisible)
    }
}
