/*
 * Plays the Aptitude and OOPS quizzes through their screens. open loads the chosen quiz's asset
 * into answers, keyed by question text, so the helpers can find the right option for whichever
 * question is shown in whatever order. choose picks an option by comparing each radio button's
 * text with the answer field, then taps next. play answers ten questions. Dialogs are read with
 * ShadowDialog as the latest one shown, and score reads the score board from it.
 */
package goel.interview.skills

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import goel.interview.skills.fragments.quiz.QuizAptitudeFragment
import goel.interview.skills.model.json_model.QuestionAnswerResponse
import goel.interview.skills.model.json_model.QuizResponse
import goel.interview.skills.utility.Constants
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The quizzes: ten questions, wrong-answer alert, explanation sheet, timer, score board. */
@RunWith(RobolectricTestRunner::class)
class QuizTest {
    private lateinit var quiz: Fragment
    /**
     * Filled on each open and never cleared; opening the same asset again overwrites the same
     * keys.
     */
    private val answers = HashMap<String, JSONObject>()

    @Before
    fun reset() {
        Constants.NOTIFICATION_TYPE = 0
    }

    /** Opens Aptitude (tile 2), or OOPS through the Quizes tile 6, and reads its asset. */
    private fun open(oops: Boolean = false) {
        // Each open builds a new dashboard, so quiz always points at the newest screen.
        val act = AppRobot.dashboard()
        quiz = AppRobot.tapTile(act, if (oops) 6 else 2)!!
        if (oops) {
            quiz.requireView().findViewById<View>(R.id.cardFirst).performClick()
            AppRobot.idle()
            quiz = AppRobot.top(act)!!
        }
        // The asset is read from the app's packaged assets, the same source the screen loads from.
        val list = JSONObject(act.assets.open(if (oops) "quiz_oops.json" else "appti.json").reader().readText())
            .getJSONArray("quizQuestion")
        for (i in 0 until list.length()) list.getJSONObject(i).let { answers[it.getString("question")] = it }
    }

    private fun <T : View> v(id: Int): T = quiz.requireView().findViewById(id)
    private fun text(id: Int) = v<TextView>(id).text.toString()
    /**
     * Fails if the shown question is not in the loaded asset.
     */
    private fun shown(key: String) = answers[text(R.id.txtQuizQuestion)]!!.getString(key)
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun <T : View> d(id: Int): T = dialog().findViewById(id)
    private fun tap(view: View) = view.performClick().also { AppRobot.idle() }

    /** Checks the right option (true), a wrong one (false) or none (null), then taps next. */
    private fun choose(right: Boolean?) {
        // Picks the first radio whose match with the answer equals right. If rdB holds the answer,
        // true clicks rdB and false clicks rdA.
        if (right != null) listOf(R.id.rdA, R.id.rdB, R.id.rdC, R.id.rdD).map { v<RadioButton>(it) }
            .first { (it.text.toString() == shown("answer")) == right }.performClick()
        tap(v(R.id.imgNext))
    }

    /** Answers the first [rights] questions right and leaves the rest unanswered. */
    private fun play(rights: Int) = repeat(10) { choose(if (it < rights) true else null) }

    /**
     * A message of "You gave 5 Correct Answers" gives "5 Correct Answers".
     */
    private fun score() = d<TextView>(R.id.txtScoreMsg).text.toString().substringAfter("You gave ")

    @Test
    fun aptitudeQuizCountsTheRightAnswers() {
        open()
        // Five of these are true, so the board should count 5.
        val picks = listOf(true, null, true, true, null, null, true, null, null, true)
        picks.forEachIndexed { i, right ->
            assertEquals("${i + 1}.", text(R.id.txtQuestionSrNo))
            choose(right)
        }
        assertEquals("5 Correct Answers", score())
    }

    @Test
    fun wrongAnswerAlertShowsTheAnswerAndOkMovesOn() {
        open()
        val answer = shown("answer")
        // A wrong pick raises an alert naming the correct answer, with only Ok shown.
        choose(false)
        assertEquals("Oops!! Wrong Answer.", d<TextView>(R.id.txtTitle).text.toString())
        assertEquals("Correct Answer is: $answer", d<TextView>(R.id.txtMsg).text.toString())
        assertEquals(View.VISIBLE, d<View>(R.id.btnOk).visibility)
        assertEquals(View.GONE, d<View>(R.id.btnNo).visibility)
        tap(d(R.id.btnOk))
        assertEquals("2.", text(R.id.txtQuestionSrNo))
        // A wrong answer on the last question leads to the score board after Ok.
        repeat(8) { choose(null) }
        choose(false)
        tap(d(R.id.btnOk))
        assertEquals("0 Correct Answers", score())
    }

    @Test
    fun oopsQuizExplainsInTheSheet() {
        open(oops = true)
        // The OOPS quiz has an explanation sheet that opens from imgExplanation.
        val sheet = BottomSheetBehavior.from(v<View>(R.id.bottomSheet))
        assertEquals(View.VISIBLE, v<View>(R.id.imgExplanation).visibility)
        tap(v(R.id.imgExplanation))
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)
        assertEquals(shown("explanation"), text(R.id.txtExplanation))
        tap(v(R.id.imgCrossBtn))
        assertEquals("1.", text(R.id.txtQuestionSrNo))
        // The explanation is captured first, because the shown question changes once the sheet is
        // closed.
        val explanation = shown("explanation")
        choose(false)
        // In this quiz the wrong-answer alert's second button reads Explanation and opens the
        // sheet for that question.
        assertEquals("Explanation", d<TextView>(R.id.btnNo).text.toString())
        assertEquals(View.VISIBLE, d<View>(R.id.btnNo).visibility)
        tap(d(R.id.btnNo))
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)
        assertEquals(explanation, text(R.id.txtExplanation))
        tap(v(R.id.imgCrossBtn))
        assertEquals("2.", text(R.id.txtQuestionSrNo))
    }

    @Test
    fun starsFollowTheScoreBands() {
        // score to the number of stars earned
        for ((rights, stars) in listOf(0 to 0, 1 to 1, 2 to 1, 3 to 2, 8 to 2, 9 to 3, 10 to 3)) {
            // Each band gets a fresh quiz.
            open()
            play(rights)
            assertEquals("$rights Correct Answers", score())
            listOf(R.id.imgFirstStar, R.id.imgSecondStar, R.id.imgThirdStar).forEachIndexed { i, id ->
                val faded = shadowOf(d<ImageView>(id).drawable).createdFromResId == R.drawable.ic_fade_star
                assertEquals("score $rights star ${i + 1}", i >= stars, faded)
            }
            // The happy face shows only from 9 right.
            assertEquals("score $rights", if (rights >= 9) View.VISIBLE else View.GONE,
                d<View>(R.id.imgHappyFace).visibility)
        }
    }

    @Test
    fun endQuizShowsTheScoreSoFar() {
        open()
        choose(true)
        choose(true)
        // Ending early asks for confirmation and then scores only the answers given so far, here
        // 2.
        tap(v(R.id.txtEndQuiz))
        assertEquals("Yes", d<TextView>(R.id.btnYes).text.toString())
        tap(d(R.id.btnYes))
        assertEquals("2 Correct Answers", score())
    }

    @Test
    fun timeRunningOutMovesOn() {
        open()
        // Each 31 s of idling moves one question on, so the time per question is no longer than
        // that.
        AppRobot.idle(31)
        assertEquals("2.", text(R.id.txtQuestionSrNo))
        AppRobot.idle(31)
        assertEquals("3.", text(R.id.txtQuestionSrNo))
    }

    @Test
    fun pauseKeepsATimerStoppedUnderAnAlertAndRestartsARunningOne() {
        open()
        // The second pauseAndResume happens under the wrong-answer alert. The same dialog must
        // still be the latest and the question must stay 2, so the timer does not restart there.
        fun pauseAndResume() = AppRobot.dashboardController.pause().resume().also { AppRobot.idle(31) }
        pauseAndResume()
        assertEquals("2.", text(R.id.txtQuestionSrNo))
        choose(false)
        val alert = dialog()
        pauseAndResume()
        assertEquals(alert, dialog())
        assertEquals("2.", text(R.id.txtQuestionSrNo))
    }

    @Test
    fun shortQuestionListsGiveDistinctQuestionsToTheScoreBoard() {
        open()
        for (size in listOf(11, 5)) {
            // Feeds synthetic lists directly, where answer "A" matches optA's text.
            val questions = (1..size).map { QuizResponse("Q$it", "A", "B", "C", "D", "A") }
            (quiz as QuizAptitudeFragment).onQuestionListResponse(QuestionAnswerResponse(quizQuestion = questions))
            // Reads ten questions from the 11-item list and four from the 5-item list, and none
            // may repeat.
            val seen = (1 until minOf(size, 11)).map { text(R.id.txtQuizQuestion).also { choose(null) } }
            assertEquals(seen.distinct(), seen)
            assertEquals("0 Correct Answers", score())
            // Replay starts the next list size from a fresh round.
            tap(d(R.id.imgReplay))
        }
    }

    @Test
    fun replayStartsAgainFromZero() {
        open()
        play(3)
        val board = dialog()
        tap(d(R.id.imgReplay))
        // Replay dismisses the board and restarts at question 1 with the score back at zero.
        assertFalse(board.isShowing)
        assertEquals("1.", text(R.id.txtQuestionSrNo))
        play(0)
        assertEquals("0 Correct Answers", score())
    }
}
