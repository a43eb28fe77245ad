/*
 * Runs a timed multiple-choice quiz screen. The presenter loads a question set,
 * onQuestionListResponse keeps up to 11 shuffled distinct questions in tempList, and
 * pickRandomItem shows the entry at questionCount and starts a 30-second countdown.
 * handleNextQuestion is reached from the Next button or when the countdown ends; it scores the
 * checked option and either moves on or, after a wrong pick, waits for the alert's callbacks to
 * move on. questionCount, resultSocre, answer and explanation are shared by all these steps, so
 * pickRandomItem must run before any scoring for answer to match the shown question. A bottom
 * sheet shows explanations, and a score board ends the run and can reload the questions for a
 * replay.
 */
package goel.interview.skills.fragments.quiz

import android.app.Dialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior

import goel.interview.skills.R
import goel.interview.skills.callback.AlertDialogCallback
import goel.interview.skills.callback.CollapseBottomSheet
import goel.interview.skills.fragments.BaseFragment
import goel.interview.skills.model.json_model.QuestionAnswerResponse
import goel.interview.skills.model.json_model.QuizResponse
import goel.interview.skills.utility.Constants
import goel.interview.skills.utility.Utility

class QuizAptitudeFragment : BaseFragment(), View.OnClickListener, IQuizAptitude.View,AlertDialogCallback,
    CollapseBottomSheet {
    private var quizQuestionList: ArrayList<QuizResponse>? = null
    private var tempList: ArrayList<QuizResponse>? = null
    /**
     * Counts from 1. The quiz ends once it passes 10, or the last index of a shorter tempList.
     */
    private var questionCount: Int = 1
    private var mBottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Built in onViewCreated before any click listener is set, and told of view teardown in
     * onDestroyView.
     */
    private lateinit var presenter: QuizAptitudePresenterImp
    private var answer: String? = null
    private var explanation: String? = null
    private var resultSocre: Int = 0
    /**
     * Read from the fragment arguments and passed to the presenter on every load; when null or
     * "appti", isExplantionAvail is false and its negation is handed to the wrong-answer alert.
     */
    private var whichQuizList: String? = null
    private var mThemeColorID = 0
    /**
     * Length of each question's countdown in milliseconds, so 30 seconds.
     */
    private val TIME = 30000L
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * Each tick stores the whole seconds left here, not milliseconds; for example 12,400 ms
     * remaining stores 12.
     */
    var leftMiliseconds = TIME
    /**
     * Set only when the wrong-answer alert's Explanation button opens the sheet. Closing the sheet
     * by its cross then clears it and moves to the next question, since that alert did not move
     * on.
     */
    private var isExplain: Boolean? = false
    // True while a question's countdown runs; false while an alert or the score board holds it.
    private var isTimerRunning = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.quiz_appti_items, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter reports back to this view, so it must exist before the load below.
        presenter = QuizAptitudePresenterImp(this)
        val bottomSheet = requireView().findViewById<ConstraintLayout>(R.id.bottomSheet)
        bottomSheet.visibility = View.VISIBLE
        // Runs after the sheet is made visible; the behaviour then starts it hidden until an
        // explanation is asked for.
        setBottomSheetAndCallBackBottomSheetBehaviour()
        quizQuestionList = ArrayList()
        tempList = ArrayList()
        whichQuizList = arguments?.getString(Constants.WHICH_QUIZ_LIST)
        // Questions appear only once onQuestionListResponse fills tempList and calls
        // pickRandomItem.
        presenter.getQuestionslist(activity,whichQuizList)
        setListeners()
    }

    private fun setListeners() {
        requireView().findViewById<ImageView>(R.id.imgNext)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.txtEndQuiz)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.imgExplanation)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.imgCrossBtn)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgNext -> {
                handleNextQuestion()
            }
            R.id.txtEndQuiz -> {
                // Confirms ending the quiz; this fragment is passed as the AlertDialogCallback, so
                // the answer comes back through the alertDialog methods below.
                Utility.showAlert(
                    this@QuizAptitudeFragment,
                    activity,
                    resources.getString(R.string.alert),
                    resources.getString(R.string.end_msg),
                    "Yes",
                    "No",
                    false,
                    false,
                    R.color.purple,false, false
                )
            }
            R.id.imgExplanation -> {
                // Opening the explanation from its icon leaves isExplain false, so closing it only
                // collapses the sheet, and the current question and countdown carry on.
                mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                requireView().findViewById<TextView>(R.id.txtExplanation).text = explanation
            }
            R.id.imgCrossBtn -> {
                // Only an explanation opened from the wrong-answer alert moves on here, because
                // that alert returned from handleNextQuestion without advancing.
                if (isExplain==true){
                    isExplain=false
                    pickNextOrShowScore()
                }
                // Collapsing triggers the callback that drops the peek height to 0, so the sheet
                // leaves the screen.
                mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    /**
     * Steps back one question if the new count still indexes tempList; otherwise it resets the
     * count to 1 without redrawing.
     */
    private fun previousItem() {
        questionCount--
        if (questionCount > 0 && questionCount <= (tempList?.size ?: 0))
            pickRandomItem()
        else
            questionCount = 1
    }

    private fun setBottomSheetAndCallBackBottomSheetBehaviour() {
        mBottomSheetBehavior =
            BottomSheetBehavior.from(requireView().findViewById<ConstraintLayout>(R.id.bottomSheet));
        mBottomSheetBehavior?.isHideable = true
        // The sheet starts hidden and is raised only by an explanation request.
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        mBottomSheetBehavior?.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // A zero peek height makes the collapsed sheet take no space, so collapsed
                    // looks the same as closed.
                    BottomSheetBehavior.STATE_COLLAPSED -> mBottomSheetBehavior?.setPeekHeight(0)
                }
            }

        })

    }

    /**
     * A correct checked option adds one point and moves on. A wrong checked option shows the alert
     * and returns, leaving the move to the alert's callbacks. No checked option, as when time runs
     * out, scores nothing, shows no alert and moves on.
     */
    internal fun handleNextQuestion() {
        // Stopped first so the countdown does not run on while the answer is judged or the alert
        // is open.
        stopTimer()
        // Each option's label text is compared with answer using equals, so answer must match one
        // label exactly, case and spacing included.
        if (requireView().findViewById<RadioButton>(R.id.rdA).isChecked && requireView().findViewById<RadioButton>(
                R.id.rdA
            ).text.toString() == answer)
            resultSocre++

        else if (requireView().findViewById<RadioButton>(R.id.rdB).isChecked && requireView().findViewById<RadioButton>(
                R.id.rdB
            ).text.toString() == answer
        )
            resultSocre++

        else if (requireView().findViewById<RadioButton>(R.id.rdC).isChecked && requireView().findViewById<RadioButton>(
                R.id.rdC
            ).text.toString() == answer
        )
            resultSocre++

        else if (requireView().findViewById<RadioButton>(R.id.rdD).isChecked && requireView().findViewById<RadioButton>(
                R.id.rdD
            ).text.toString() == answer
        )
            resultSocre++

        else {
            // Only quiz lists other than "appti" count as having explanations.
            val isExplantionAvail = whichQuizList!=null && !whichQuizList.equals("appti")
            // An id of -1 means no option is checked, which is the case for an unanswered timeout.
            if (requireView().findViewById<RadioGroup>(R.id.rdGrp).checkedRadioButtonId != -1) {
                Utility.showAlert(
                    this@QuizAptitudeFragment,
                    activity,
                    "Oops!! Wrong Answer.",
                    "Correct Answer is: $answer",
                    "Ok",
                    "Explanation",
                    true,
                    false,
                    R.color.purple,true,
                    !isExplantionAvail
                )
                // At the tenth question the count moves to 11 here. The later advance in
                // pickNextOrShowScore then reaches 12, which with 11 entries still ends in the
                // score board.
                if (questionCount==10)
                    questionCount++
                return
            }
        }
        // Advances, then shows the next entry only while the count is still a valid index. With 11
        // entries, answering question 10 makes the count 11, which is not below 11, so the score
        // board follows. Index 0 is never shown because counting starts at 1, so a full set asks
        // ten questions.
        questionCount++

        if (questionCount < (tempList?.size ?: 0))
            pickRandomItem()
        else
            showScoreAlert(resultSocre)
    }

    /**
     * Shows the entry at index questionCount; the order is random only through the shuffle in
     * onQuestionListResponse.
     */
    private fun pickRandomItem() {
        // Clearing the previous pick first keeps a stale choice from being scored against the new
        // answer.
        requireView().findViewById<RadioGroup>(R.id.rdGrp)?.clearCheck()
        val quizItem = tempList?.get(questionCount)
        // The explanation icon is usable only for a non-empty explanation. When it is usable, the
        // end-quiz text gets a 90-pixel right margin beside the icon.
        if (quizItem?.explanation!=null){
            if (!quizItem.explanation.isNullOrEmpty()){
                requireView().findViewById<ImageView>(R.id.imgExplanation)?.visibility=View.VISIBLE
                requireView().findViewById<ImageView>(R.id.imgExplanation)?.isEnabled=true
                val mLayoutParams = requireView().findViewById<TextView>(R.id.txtEndQuiz)
                    .layoutParams as ViewGroup.MarginLayoutParams
                mLayoutParams.setMargins(0,0,90,0)
            }else
                requireView().findViewById<ImageView>(R.id.imgExplanation).isEnabled=false
        }else
            requireView().findViewById<ImageView>(R.id.imgExplanation).isEnabled=false

        requireView().findViewById<TextView>(R.id.txtQuestionSrNo)?.text = questionCount.toString()+"."
        requireView().findViewById<TextView>(R.id.txtQuizQuestion)?.text = quizItem?.question

        requireView().findViewById<RadioButton>(R.id.rdA)?.text = quizItem?.optA
        requireView().findViewById<RadioButton>(R.id.rdB)?.text = quizItem?.optB
        requireView().findViewById<RadioButton>(R.id.rdC)?.text = quizItem?.optC
        requireView().findViewById<RadioButton>(R.id.rdD)?.text = quizItem?.optD
        // Kept for handleNextQuestion's comparison and for the explanation sheet until the next
        // question replaces them.
        answer = quizItem?.answer
        explanation = quizItem?.explanation
        // Each question gets a fresh full countdown.
        startCountdownRight(TIME)
    }

    override fun onQuestionListResponse(quizResponse: QuestionAnswerResponse?) {
        // Cleared so that a replay's reload replaces the previous set rather than adding to it.
        tempList?.clear()
        // Takes the questions in a shuffled order and skips repeats, so tempList holds 11 distinct
        // entries, or all of them when there are fewer. Adding stops once 11 entries are kept.
        for (index  in (0 until (quizResponse?.quizQuestion?.size ?: 0)).shuffled()){
            if ((tempList?.size ?: 0) <11 && !tempList?.contains(quizResponse?.quizQuestion?.get(index))!!){
                Log.e("indexed",""+index)
                quizResponse?.quizQuestion?.get(index)?.let { tempList?.add(it) }
            }
        }
        // Shows index questionCount, which is 1 on the first load and after a replay resets it.
        pickRandomItem()
    }

    override fun onPause() {
        super.onPause()
        // Cancelled without clearing isTimerRunning, so onResume knows whether it was running.
        mCountDownTimer?.cancel()
    }

    /**
     * Resuming restarts the current question's countdown from its full length, because the
     * existing timer is started again. A countdown held by an alert stays stopped.
     */
    override fun onResume() {
        super.onResume()
        if (isTimerRunning)
            startCountdownRight(leftMiliseconds)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView()
        // Stopping the timer with the view means no later tick or onFinish runs requireView on a
        // destroyed view.
        stopTimer()
    }

    override fun collapseBottomSheet() {
        // Closes the sheet as its cross does, so an explanation opened from the wrong-answer alert
        // advances.
        if (mBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED)
            onClick(requireView().findViewById(R.id.imgCrossBtn))
        else
            activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * isForScore leads back out of the screen and isForWrongAnswer moves to the next question. Any
     * other positive press shows the score board with the points counted so far.
     */
    override fun alertDialogPosBtn(isForScore: Boolean?,isForWrongAnswer: Boolean?) {
        if (isForScore==true)
            activity?.onBackPressed()
        else if (isForWrongAnswer==true){
            pickNextOrShowScore()
        }else
            showScoreAlert(resultSocre)
    }

    /**
     * The explanation opens with isExplain set, so closing the sheet by its cross moves past the
     * wrongly answered question.
     */
    override fun alertDialogNagBtn(isExplaination: Boolean?) {
        if (isExplaination==true){
            isExplain=true
            mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            requireView().findViewById<TextView>(R.id.txtExplanation).text = explanation
        }
    }

    /**
     * Moves on without further scoring, because this question's point was already decided in
     * handleNextQuestion.
     */
    override fun alertDialogOkBtn() {
        pickNextOrShowScore()
    }

    /**
     * Clears isTimerRunning as well as cancelling, unlike onPause.
     */
    private fun stopTimer() {
        if (mCountDownTimer != null)
            mCountDownTimer?.cancel()
        isTimerRunning = false
    }

    /**
     * Shared advance for the alert and sheet paths. With 11 entries, a count that reaches 11 or
     * more shows the score board instead of indexing past the list.
     */
    private fun pickNextOrShowScore() {
        questionCount++
        if (questionCount < (tempList?.size ?: 0))
            pickRandomItem()
        else
            showScoreAlert(resultSocre)
    }


    /**
     * Stops the countdown, then builds a dialog that cannot be cancelled, so the run ends only
     * through replay or exit.
     */
    private fun showScoreAlert(result:Int?) {
        stopTimer()
        val dialog = activity?.let { Dialog(it) }
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = LayoutInflater.from(activity).inflate(R.layout.score_alert,  null)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setContentView(view)
        dialog?.setCancelable(false)
        val txtScoreTitle = dialog?.findViewById<TextView>(R.id.txtScoreTitle)
        val txtScoreMsg = dialog?.findViewById<TextView>(R.id.txtScoreMsg)
        val imgHappyFace = dialog?.findViewById<ImageView>(R.id.imgHappyFace)
        val imgFirstStar = dialog?.findViewById<ImageView>(R.id.imgFirstStar)
        val imgSecondStar = dialog?.findViewById<ImageView>(R.id.imgSecondStar)
        val imgThirdStar = dialog?.findViewById<ImageView>(R.id.imgThirdStar)
        val imgReplay = dialog?.findViewById<ImageView>(R.id.imgReplay)
        val imgExit = dialog?.findViewById<ImageView>(R.id.imgExit)
        imgHappyFace?.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.purple
            ), PorterDuff.Mode.SRC_IN
        )
        imgFirstStar?.setImageResource(R.drawable.ic_star_purple)
        imgSecondStar?.setImageResource(R.drawable.ic_star_purple)
        imgThirdStar?.setImageResource(R.drawable.ic_star_purple)
        txtScoreMsg?.setTextColor(ContextCompat.getColor(requireActivity(),R.color.purple))
        imgReplay?.setColorFilter(
            ContextCompat.getColor(
                requireActivity(),
                R.color.purple
            )
            , PorterDuff.Mode.SRC_IN
        )
        txtScoreTitle?.text = "Score Board"
        // Stars follow the score: 0 fades all three, 1 to 2 keeps one, 3 to 8 keeps two, and 9 or
        // more keeps all three and shows the face. For example, a score of 5 fades only the third
        // star.
        when (result) {
            0 -> {
                imgHappyFace?.visibility = View.GONE
                imgFirstStar?.setImageResource(R.drawable.ic_fade_star)
                imgSecondStar?.setImageResource(R.drawable.ic_fade_star)
                imgThirdStar?.setImageResource(R.drawable.ic_fade_star)
                txtScoreMsg?.text =
                    "Oops!! You need more practice.\nYou gave $result Correct Answers"
            }
            in 1..2 -> {
                imgHappyFace?.visibility = View.GONE
                imgSecondStar?.setImageResource(R.drawable.ic_fade_star)
                imgThirdStar?.setImageResource(R.drawable.ic_fade_star)
                txtScoreMsg?.text =
                    "Oops!! You need more practice.\nYou gave $result Correct Answers"
            }
            in 3..8 -> {
                imgHappyFace?.visibility = View.GONE
                imgThirdStar?.setImageResource(R.drawable.ic_fade_star)
                txtScoreMsg?.text =
                    "Good Practice! You can do more better.\nYou gave $result Correct Answers"
            }
            else -> {
                imgHappyFace?.visibility = View.VISIBLE
                txtScoreMsg?.text = "You are Genius!\nYou gave $result Correct Answers"
            }
        }
        imgReplay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog?.dismiss()
                // Resetting the count and score before the reload lets onQuestionListResponse
                // reshuffle and start again at index 1.
                questionCount = 1
                resultSocre = 0
                presenter.getQuestionslist(activity,whichQuizList)
            }
        })
        imgExit?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog?.dismiss()
                activity?.onBackPressed()
            }
        })
        dialog?.show()
    }

    /**
     * The timer object is built only on the first call, using that call's time. Every later call
     * restarts the same object from the beginning, and a replay reuses it too.
     */
    private fun startCountdownRight(time: Long) {
        if (mCountDownTimer == null) {
            mCountDownTimer = object : CountDownTimer(time, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val seconds = millisUntilFinished / 1000
                    Log.e("seconds",""+seconds.toString())
                    // Progress is the whole seconds left against a maximum of 29, so the bar
                    // shrinks by one step each second.
                    requireView().findViewById<ProgressBar>(R.id.progressTimer)?.max = 29
                    requireView().findViewById<ProgressBar>(R.id.progressTimer)?.progress = seconds.toInt()
                    // Formatted as minutes and seconds, but only the part after the colon is
                    // shown, such as "07" for 7 seconds left.
                    val time = String.format(
                        "%02d:%02d",
                        seconds % 3600 / 60,
                        seconds % 60
                    )
                    requireView().findViewById<TextView>(R.id.txtTimer)?.post {
                        requireView().findViewById<TextView>(R.id.txtTimer)?.setText(time.split(":")[1])
                    }
                    leftMiliseconds =seconds
                    Log.e("leftMiliseconds",""+leftMiliseconds)

                }

                // Running out of time goes through the same scoring as Next, so a checked option
                // still counts and an unchecked one moves on.
                override fun onFinish() {
                    handleNextQuestion()
                }
            }
        }
        mCountDownTimer?.start()
        isTimerRunning = true

    }
}
