package goel.interview.skills

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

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
        val launcher = AppRobot.launcher()
        AppRobot.idle(3)
        var next = shadowOf(launcher).nextStartedActivity
        if (next == null) {
            launcher.findViewById<TextView>(R.id.txtSkip).performClick()
            next = shadowOf(launcher).nextStartedActivity
        }
        val dashboard = AppRobot.dashboard(next)
        val screen = dashboard.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("DashboardActivity shows; its screen is in target/screen.png")
    }
}
