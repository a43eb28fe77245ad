/*
 * Checks flows that cross screens: a push notification reaching the event screen over the
 * dashboard, that screen's update button with and without a network, closing the floating menu,
 * and the dictionary tile's lettered pages with their search. eventScreen is the common path. It
 * posts a push, hands the notification's content intent to the launcher, skips the slider, then
 * starts the dashboard with the intent the launcher fired. The tests read and write Constants
 * fields directly, so each test depends on reset running first.
 */
package goel.interview.skills

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import goel.interview.skills.activity.DashboardActivity
import goel.interview.skills.fragments.HomeFragmentNew
import goel.interview.skills.fragments.NotificationEventFragment
import goel.interview.skills.fragments.dictionary.AlphabetFragment
import goel.interview.skills.fragments.dictionary.DictionaryFragment
import goel.interview.skills.utility.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class JoinsTest {
    /**
     * Puts the two shared flags back so every test starts with type 0 and the floating menu
     * closed.
     */
    @Before
    fun reset() {
        Constants.NOTIFICATION_TYPE = 0
        Constants.IS_FLOATING_MENU = false
    }

    /** Pushes a message of [type], opens its notification, skips the slider and returns the dashboard. */
    private fun eventScreen(type: Int): DashboardActivity {
        // The saved content intent is what the launcher gets when a person taps the notification,
        // and it carries the push's type.
        val intent = shadowOf(AppRobot.push(type).contentIntent).savedIntent
        val launcher = AppRobot.launcher(intent)
        // Launching is expected to record the type in Constants and clear every posted
        // notification.
        assertEquals(type, Constants.NOTIFICATION_TYPE)
        assertTrue(AppRobot.notifications.isEmpty())
        launcher.findViewById<View>(R.id.txtSkip).performClick()
        // nextStartedActivity is the intent fired by the skip tap, so the dashboard opens the way
        // the launcher asked and shows the event screen first.
        return AppRobot.dashboard(shadowOf(launcher).nextStartedActivity).also {
            assertTrue(AppRobot.top(it) is NotificationEventFragment)
        }
    }

    @Test
    fun pushOpensEventScreenOverHome() {
        val dash = eventScreen(1)
        // Closing the event screen must land on home and reset the stored type to 0.
        AppRobot.top(dash)!!.requireView().findViewById<View>(R.id.imgCross).performClick()
        AppRobot.idle()
        assertTrue(AppRobot.top(dash) is HomeFragmentNew)
        assertEquals(0, Constants.NOTIFICATION_TYPE)
    }

    @Test
    fun eventUpdateNowOpensStoreOnlyOnline() {
        // Type 2 is the push whose screen has the update button.
        val dash = eventScreen(2)
        fun updateNow() {
            AppRobot.top(dash)!!.requireView().findViewById<View>(R.id.btnUpdateNow).performClick()
            AppRobot.idle()
        }
        // With no network the tap only toasts: the event screen stays on top and the type stays 2.
        AppRobot.online(dash, false)
        updateNow()
        assertEquals(dash.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
        assertTrue(AppRobot.top(dash) is NotificationEventFragment)
        assertEquals(2, Constants.NOTIFICATION_TYPE)
        AppRobot.online(dash, true)
        updateNow()
        val store = shadowOf(dash).nextStartedActivity
        // Comparing pairs checks the action and the store URL in one assertion.
        assertEquals(Intent.ACTION_VIEW to Constants.PLAY_STORE_URL, store.action to "${store.data}")
        // After the store opens, the dashboard is back on home with the type cleared.
        assertTrue(AppRobot.top(dash) is HomeFragmentNew)
        assertEquals(0, Constants.NOTIFICATION_TYPE)
    }

    @Test
    fun shadowAndMenuTapsCloseFloatingMenu() {
        val dash = AppRobot.dashboard()
        // Each pass opens the menu again, so both the shadow and the menu panel are shown to close
        // it on their own.
        for (id in listOf(R.id.viewShadow, R.id.layoutFloating)) {
            dash.findViewById<View>(R.id.fab).performClick()
            assertEquals(View.VISIBLE, dash.findViewById<View>(R.id.layoutFloating).visibility)
            dash.findViewById<View>(id).performClick()
            assertEquals(View.GONE, dash.findViewById<View>(R.id.layoutFloating).visibility)
            assertEquals(View.GONE, dash.findViewById<View>(R.id.viewShadow).visibility)
            assertEquals(false, Constants.IS_FLOATING_MENU)
        }
    }

    @Test
    fun dictionaryTileListsAndFiltersWords() {
        val dash = AppRobot.dashboard()
        // Tiles count from 1, and tile 9 is the dictionary.
        val dict = AppRobot.tapTile(dash, 9) as DictionaryFragment
        val tabs = dict.requireView().findViewById<TabLayout>(R.id.tabLayout)
        // There is one tab per letter, a to z in order, with the letter as the tab's text.
        assertEquals(('a'..'z').map { "$it" }, (0 until tabs.tabCount).map { "${tabs.getTabAt(it)!!.text}" })
        // Item 1 is the page for b, and idling lets the pager build it.
        dict.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        AppRobot.idle()
        val page = page(dict, "b")
        val list = page.findViewById<RecyclerView>(R.id.recyclerDictionary)
        // Each row is read as English and Hindi joined by a slash, in the order the list holds
        // them.
        fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { i ->
            AppRobot.row(list, i).let { "${it.findViewById<TextView>(R.id.txtEnglish).text}/${it.findViewById<TextView>(R.id.txtHindi).text}" }
        }
        assertEquals(listOf("Book/किताब", "Bread/रोटी", "Butterfly/तितली"), rows(list))
        // "bre" narrows the b list to Bread alone, and "zzz" leaves one "Not Found" row whose
        // Hindi text is empty.
        for ((text, want) in listOf("bre" to "Bread/रोटी", "zzz" to "Not Found/")) {
            page.findViewById<EditText>(R.id.edtSearchWord).setText(text)
            // The filtered list can arrive late, so this waits up to 40 × 50 ms, about 2 s,
            // running pending main-looper work after each sleep.
            repeat(40) { if (rows(list) != listOf(want)) { Thread.sleep(50); AppRobot.idle(0) } }
            assertEquals(listOf(want), rows(list))
        }
        // Back to home and in again: the new pager shows its own pages.
        dash.onBackPressed()
        // Idling lets the back press finish before the tile is tapped again.
        AppRobot.idle()
        val again = AppRobot.tapTile(dash, 9)!!
        // The a page lists its words in asset order, Apple before Air, with no sorting.
        assertEquals(listOf("Apple/सेब", "Air/हवा", "Answer/उत्तर"),
            rows(page(again, "a").findViewById(R.id.recyclerDictionary)))
    }

    /** The page of [letter] that [dict]'s pager holds. */
    private fun page(dict: Fragment, letter: String): View {
        // The pager's children are only the pages it has built, so single fails if the page for
        // the letter is missing or appears twice.
        val pager = dict.requireView().findViewById<ViewPager>(R.id.viewPager)
        return (0 until pager.childCount).map { pager.getChildAt(it) }.single {
            // findFragment maps a page's view back to its AlphabetFragment, whose arguments hold
            // the letter under SERACH_ALPHABET.
            FragmentManager.findFragment<AlphabetFragment>(it).requireArguments().getString(Constants.SERACH_ALPHABET) == letter
        }
    }
}
