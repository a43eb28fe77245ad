/*
 * Covers the dashboard's floating menu and its back handling. It checks what each menu row starts,
 * that store links need a network, that back closes the menu and then an open bottom sheet before
 * leaving a screen, and that back twice leaves the app. start builds a fresh dashboard into d
 * before every test. tap opens the menu, taps one row, checks that the menu closed and returns
 * what was started.
 */
package goel.interview.skills

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import goel.interview.skills.activity.DashboardActivity
import goel.interview.skills.fragments.HomeFragmentNew
import goel.interview.skills.utility.Constants
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MenuAndBackTest {
    private lateinit var d: DashboardActivity
    /**
     * This is a getter, so it reads the list from the current d each time.
     */
    private val menu get() = d.findViewById<RecyclerView>(R.id.recyclerFloatMenu)

    @Before fun start() {
        Constants.NOTIFICATION_TYPE = 0
        Constants.IS_FLOATING_MENU = false
        d = AppRobot.dashboard()
    }


    private fun openMenu() { d.findViewById<View>(R.id.fab).performClick(); AppRobot.idle() }

    /** Opens the menu, taps row [i] and returns what it started (the menu closes on each tap). */
    private fun tap(i: Int): Intent? {
        openMenu()
        AppRobot.row(menu, i).findViewById<View>(R.id.constraintRoot).performClick()
        AppRobot.idle()
        assertEquals(View.GONE, d.findViewById<View>(R.id.layoutFloating).visibility)
        // nextStartedActivity takes the intent off Robolectric's queue and gives null when nothing
        // started, so each tap sees only its own start.
        return shadowOf(d).nextStartedActivity
    }

    @Test fun floatingMenuReachesOtherApps() {
        openMenu()
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.layoutFloating).visibility)
        // Six rows: share, feedback mail, the FB_PAGE_URL page, INSTA_URL, and two store links.
        assertEquals(6, menu.adapter!!.itemCount)
        AppRobot.online(d, true)
        // Share goes through a chooser, and the wrapped intent's text is the share message
        // followed by the store URL.
        val share = tap(0)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(d.getString(R.string.share_msg) + Constants.PLAY_STORE_URL,
            share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        // Feedback is also a chooser, wrapping a SENDTO intent to a mailto address.
        val mail = tap(1)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto" to Constants.FEEDBACK_EMAIL, mail.data!!.run { scheme to schemeSpecificPart })
        assertEquals(d.getString(R.string.feedback), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(Constants.FB_PAGE_URL, tap(2)!!.dataString)
        // Rows 4 and 5 both open the store URL with ACTION_VIEW.
        for (i in 4..5) assertEquals(Constants.PLAY_STORE_URL, tap(i)!!.also { assertEquals(Intent.ACTION_VIEW, it.action) }.dataString)
        // Instagram's app is missing, a browser is there: the web page opens.
        val web = Intent(Intent.ACTION_VIEW, Uri.parse(Constants.INSTA_URL))
        // Only the web intent gets a resolver, and with checkActivities on, Robolectric throws for
        // intents that resolve to nothing, so row 3 ends up starting the web page.
        shadowOf(d.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        shadowOf(d.application).checkActivities(true)
        assertEquals(Constants.INSTA_URL, tap(3)!!.dataString)
    }

    @Test fun storeLinksOfflineOnlyToast() {
        // Offline, rows 4 and 5 start nothing and only toast; the toast reset keeps the second
        // check from passing on the first toast.
        AppRobot.online(d, false)
        for (i in 4..5) {
            ShadowToast.reset()
            assertNull(tap(i))
            assertEquals(d.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
        }
    }

    @Test fun backClosesMenuThenSheetThenScreen() {
        openMenu()
        // The first back only closes the menu, and the activity keeps running.
        d.onBackPressed()
        assertEquals(View.GONE, d.findViewById<View>(R.id.layoutFloating).visibility)
        assertFalse(d.isFinishing)
        // Tiles 2 and 5 are both screens with an explanation sheet.
        for (tile in intArrayOf(2, 5)) {
            val screen = AppRobot.tapTile(d, tile)!!
            screen.requireView().findViewById<View>(R.id.imgExplanation).performClick()
            AppRobot.idle()
            val sheet = BottomSheetBehavior.from(screen.requireView().findViewById<View>(R.id.bottomSheet))
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)
            d.onBackPressed()
            AppRobot.idle()
            // The first back closes the sheet and keeps the same screen on top; the second returns
            // home.
            assertNotEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)
            assertSame(screen, AppRobot.top(d))
            d.onBackPressed()
            AppRobot.idle()
            assertTrue(AppRobot.top(d) is HomeFragmentNew)
        }
    }

    @Test fun backTwiceWithinTwoAndHalfSecondsLeaves() {
        d.onBackPressed()
        assertEquals(d.getString(R.string.back_press), ShadowToast.getTextOfLatestToast())
        assertFalse(d.isFinishing)
        // Three seconds outlasts the 2.5 s window, so the next back counts as a first press again
        // and toasts.
        AppRobot.idle(3)
        ShadowToast.reset()
        d.onBackPressed()
        assertEquals(d.getString(R.string.back_press), ShadowToast.getTextOfLatestToast())
        assertFalse(d.isFinishing)
        // A second press inside the window finishes the activity.
        d.onBackPressed()
        assertTrue(d.isFinishing)
    }
}
