/*
 * Drives LauncherActivity under Robolectric through its two startup paths: the first-launch
 * slider, and a later launch that shows the version and moves on after a delay. Each test gets a
 * launcher from AppRobot, clicks its views or advances the main looper clock, and then checks the
 * started intent with dashboardStartedBy. The second test relies on its own first launch to make
 * the next launch a later one.
 */
package goel.interview.skills

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import goel.interview.skills.activity.DashboardActivity
import goel.interview.skills.activity.LauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * A null intent or one without a component fails here, before the class name is compared; the
     * launcher must also be finishing before the dashboard is built.
     */
    private fun dashboardStartedBy(launcher: LauncherActivity): DashboardActivity {
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, next.component!!.className)
        assertTrue(launcher.isFinishing)
        return AppRobot.dashboard(next)
    }

    @Test
    fun firstLaunchShowsTheSliderWhereNextMovesAPageAndSkipOpensTheHomeGrid() {
        val launcher = AppRobot.launcher()
        val pager = launcher.findViewById<ViewPager>(R.id.viewPagerSplash)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(View.GONE, launcher.findViewById<View>(R.id.constraintSingle).visibility)
        launcher.findViewById<View>(R.id.txtNext).performClick()
        assertEquals(1, pager.currentItem)
        // Next on page 0 only turns the page and starts no activity.
        assertNull(shadowOf(launcher).nextStartedActivity)

        launcher.findViewById<View>(R.id.txtSkip).performClick()
        val home = dashboardStartedBy(launcher).findViewById<RecyclerView>(R.id.recyclerHome)
        assertEquals(9, home.adapter!!.itemCount)
    }

    @Test
    fun laterLaunchShowsTheVersionAndMovesOnByItselfAfterTwoAndAHalfSeconds() {
        val first = AppRobot.launcher()
        val next = first.findViewById<View>(R.id.txtNext)
        repeat(3) { next.performClick() } // Next on the last page goes on like Skip
        dashboardStartedBy(first)

        val launcher = AppRobot.launcher()
        assertEquals(View.VISIBLE, launcher.findViewById<View>(R.id.constraintSingle).visibility)
        assertEquals("Version v1.0", launcher.findViewById<TextView>(R.id.txtAppVersion).text.toString())
        // 2400 ms is short of the 2500 ms delay, so nothing has started yet; another 200 ms brings
        // the total to 2600 ms, past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400))
        assertNull(shadowOf(launcher).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        dashboardStartedBy(launcher)
    }
}
