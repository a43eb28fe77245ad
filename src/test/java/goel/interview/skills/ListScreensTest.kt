/*
 * Walks from home tiles into list screens and checks what they show against the JSON assets, which
 * are read straight from the source tree. The expected counts and texts therefore come from the
 * same files the app ships. json reads one array from an asset, list finds a screen's
 * RecyclerView, and openRow taps a category row and returns the fragment then on top. Each test
 * starts from a fresh dashboard and moves only by taps and looper idling.
 */
package goel.interview.skills

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import goel.interview.skills.fragments.ComputerSciFragment
import goel.interview.skills.fragments.EngineeringFragment
import goel.interview.skills.fragments.FormulaFragment
import goel.interview.skills.fragments.InnerViewFragment
import goel.interview.skills.fragments.puzzle.PuzzleTipsFragment
import goel.interview.skills.fragments.question_answer.QuestionsAnswersFragment
import goel.interview.skills.utility.Constants
import goel.interview.skills.utility.Utility
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The list screens reached from the home tiles: formulas, question lists, tips, soft skills, puzzles. */
@RunWith(RobolectricTestRunner::class)
class ListScreensTest {
    /**
     * The path is relative, so the tests must run with the module folder that holds src as the
     * working directory.
     */
    private fun json(name: String, key: String): JSONArray =
        JSONObject(File("src/main/assets/$name.json").readText()).getJSONArray(key)

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * The default id is spelled recyler, as the list screens' layouts name it.
     */
    private fun list(f: Fragment, id: Int = R.id.recyler): RecyclerView = f.requireView().findViewById(id)

    /** Taps txtItemName of row [pos] in a category list and returns the screen it opens. */
    private fun openRow(f: Fragment, pos: Int): Fragment {
        // The tap goes to txtItemName, not the row root, because that view is the one that opens
        // the next screen.
        AppRobot.row(list(f, R.id.rcylMainList), pos).findViewById<View>(R.id.txtItemName).performClick()
        AppRobot.idle()
        // The screen that opened is whichever fragment now fills the container.
        return AppRobot.top(f.requireActivity())!!
    }

    /**
     * Checks the fragment type and title, that there is one row per asset entry, and that each
     * row's question text matches the asset in order.
     */
    private fun assertQuestions(f: Fragment, title: String, file: String) {
        assertTrue(f is QuestionsAnswersFragment)
        assertEquals(title, text(f.requireView(), R.id.txtTitleBar))
        val items = json(file, "question_answer")
        assertEquals(items.length(), list(f).adapter!!.itemCount)
        for (i in 0 until items.length())
            assertEquals(items.getJSONObject(i).getString("question"), text(AppRobot.row(list(f), i), R.id.txtQuestion))
    }

    /**
     * Clears the shared flags so earlier tests leave no notification type or open menu behind.
     */
    @Before
    fun reset() {
        Constants.NOTIFICATION_TYPE = 0
        Constants.IS_FLOATING_MENU = false
    }

    @Test
    fun formulasOpenOneRowAtATime() {
        // Tile 1 opens InnerViewFragment, whose first card leads to the mathematics formulas.
        val inner = AppRobot.tapTile(AppRobot.dashboard(), 1)!!
        assertTrue(inner is InnerViewFragment)
        inner.requireView().findViewById<View>(R.id.cardFirst).performClick()
        AppRobot.idle()
        val f = AppRobot.top(inner.requireActivity())!!
        assertTrue(f is FormulaFragment)
        assertEquals("Mathematics Operations", text(f.requireView(), R.id.txtTitleBar))
        val items = json("formula_math", "formulas")
        assertEquals(items.length(), list(f).adapter!!.itemCount)
        for (i in 0 until items.length())
            assertEquals(items.getJSONObject(i).getString("title"), text(AppRobot.row(list(f), i), R.id.txtQuestion))
        // Both helpers fetch the row again on each call, so every check reads the row as the list
        // shows it after the last tap.
        fun tap(i: Int) = AppRobot.row(list(f), i).findViewById<View>(R.id.txtQuestion).performClick()
        fun answer(i: Int) = AppRobot.row(list(f), i).findViewById<TextView>(R.id.txtAnswer)
        tap(0)
        assertEquals(View.VISIBLE, answer(0).visibility)
        assertEquals(items.getJSONObject(0).getString("desc"), answer(0).text.toString())
        // Opening row 1 must close row 0, so only one answer shows at a time.
        tap(1)
        assertEquals(View.GONE, answer(0).visibility)
        assertEquals(View.VISIBLE, answer(1).visibility)
        tap(1) // tapping the open row closes it
        assertEquals(View.GONE, answer(1).visibility)
    }

    @Test
    fun questionListsOpenFromCategoriesAndGk() {
        val home = AppRobot.dashboard()
        // Tile 3 lists the three categories in the order General, Engineering, Management.
        val categories = AppRobot.tapTile(home, 3)!!
        assertEquals(listOf(Constants.GENERAL, Constants.ENGEENIERING, Constants.MANAGEMENT),
            (0..2).map { text(AppRobot.row(list(categories, R.id.rcylMainList), it), R.id.txtItemName) })
        // The drill-down goes Engineering (row 1), then ComputerSciFragment (row 0), then the Java
        // list (row 2).
        val eng = openRow(categories, 1)
        assertTrue(eng is EngineeringFragment)
        val cs = openRow(eng, 0)
        assertTrue(cs is ComputerSciFragment)
        val java = openRow(cs, 2)
        assertQuestions(java, "Java", "java")
        // Tapping a question shows its answer from the java asset.
        AppRobot.row(list(java), 0).findViewById<View>(R.id.txtQuestion).performClick()
        val answer = AppRobot.row(list(java), 0).findViewById<TextView>(R.id.txtAnswer)
        assertEquals(View.VISIBLE, answer.visibility)
        assertEquals(json("java", "question_answer").getJSONObject(0).getString("answer"), answer.text.toString())

        // Tile 7 is general knowledge, and its first question is also pinned as literal text.
        val gk = AppRobot.tapTile(AppRobot.dashboard(), 7)!!
        assertQuestions(gk, "General Knowledge", "gk")
        assertEquals("Which is the largest planet in our solar system?", text(AppRobot.row(list(gk), 0), R.id.txtQuestion))
    }

    @Test
    fun tipsAndSoftSkillsStepAndWrap() {
        // shown builds the text a screen should display from one asset entry, since tips and soft
        // skills format their entries differently.
        fun check(tile: Int, file: String, shown: (JSONObject) -> String) {
            val f = AppRobot.tapTile(AppRobot.dashboard(), tile)!!
            assertTrue(f is PuzzleTipsFragment)
            val v = f.requireView()
            val items = json(file, "puzzles_tips")
            // Besides the text, expect checks imgPrev, which is hidden only on the first entry.
            fun expect(i: Int, prev: Int) {
                assertEquals(shown(items.getJSONObject(i)), text(v, R.id.txtPuzzelQuestion))
                assertEquals(prev, v.findViewById<View>(R.id.imgPrev).visibility)
            }
            fun next() = v.findViewById<View>(R.id.txtNext).performClick()
            expect(0, View.GONE)
            next()
            expect(1, View.VISIBLE)
            v.findViewById<View>(R.id.imgPrev).performClick()
            expect(0, View.GONE)
            // From entry 1, length − 1 more taps reach the last entry; with 5 entries the taps
            // show entries 2, 3 and 4.
            for (i in 1 until items.length()) next()
            expect(items.length() - 1, View.VISIBLE)
            next() // past the last entry: back to the first
            expect(0, View.GONE)
            next()
            expect(1, View.VISIBLE)
        }
        check(8, "tips") { it.getString("tips") }
        // Soft skills show the skill and its explanation separated by a blank line.
        check(4, "soft_skills") { it.getString("softSkill") + "\n\n" + it.getString("explanation") }
    }

    @Test
    fun puzzlesNextShowsEachPuzzleOnceARound() {
        // Utility keeps the numbers it handed out for the whole process; this round starts afresh.
        (Utility::class.java.getDeclaredField("listSet").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
        // Tile 5 is the puzzles screen.
        val v = AppRobot.tapTile(AppRobot.dashboard(), 5)!!.requireView()
        val items = json("puzzles", "puzzles_tips")
        // Reads the shown puzzle and taps next, once per entry. As seen has exactly that many
        // texts, set equality means no puzzle repeated within the round.
        val seen = (0 until items.length()).map {
            text(v, R.id.txtPuzzelQuestion).also { v.findViewById<View>(R.id.imgNext).performClick() }
        }
        assertEquals((0 until items.length()).map { items.getJSONObject(it).getString("puzzle") }.toSet(), seen.toSet())
    }

    @Test
    fun puzzleShowsItsExplanationInTheSheet() {
        val f = AppRobot.tapTile(AppRobot.dashboard(), 5)!!
        assertTrue(f is PuzzleTipsFragment)
        val v = f.requireView()
        val items = json("puzzles", "puzzles_tips")
        // The first puzzle is not fixed, so the expected explanation is looked up from the puzzle
        // on screen.
        val puzzle = (0 until items.length()).map { items.getJSONObject(it) }
            .single { it.getString("puzzle") == text(v, R.id.txtPuzzelQuestion) }
        // The sheet must expand on imgExplanation and collapse again on imgCrossBtn.
        val sheet = BottomSheetBehavior.from(v.findViewById<View>(R.id.bottomSheet))
        v.findViewById<View>(R.id.imgExplanation).performClick()
        AppRobot.idle()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)
        assertEquals(puzzle.getString("explanation"), text(v, R.id.txtExplanation))
        v.findViewById<View>(R.id.imgCrossBtn).performClick()
        AppRobot.idle()
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.state)
    }
}
