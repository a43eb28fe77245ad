package goel.interview.skills

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import com.google.firebase.provider.FirebaseInitProvider
import goel.interview.skills.activity.DashboardActivity
import goel.interview.skills.activity.LauncherActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app under Robolectric, its host here (`mvn test -Dtest=StartApp`): runs the Firebase
 * init provider as Android does before the app, launches LauncherActivity, runs the main looper
 * and starts each activity the app asks for until DashboardActivity shows, then saves a picture of
 * its screen as target/screen.png. On a first launch the splash waits on its slider: Skip is
 * tapped there, as a person would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "goel.interview.skills.firebaseinitprovider")
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        var next = shadowOf(launcher).nextStartedActivity
        if (next == null) {
            launcher.findViewById<TextView>(R.id.txtSkip).performClick()
            next = shadowOf(launcher).nextStartedActivity
        }
        val dashboard: Activity = Robolectric.buildActivity(DashboardActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = dashboard.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("DashboardActivity shows; its screen is in target/screen.png")
    }
}
