/*
 * Shows one item at a time from a local JSON list of tips, puzzles or soft skills, chosen by the
 * category argument, with a bottom sheet that can show a puzzle's explanation. onViewCreated asks
 * the presenter for the list. The model reads and parses the asset on the same thread, and the
 * presenter hands the result to onPuzzleTipsResponse. That method fills puzzlesTipsList and shows
 * the first item before onViewCreated goes on to set up the bottom sheet and listeners. Tips and
 * soft skills are walked in order with next and previous, wrapping at the end, while puzzles are
 * drawn at random.
 */
package goel.interview.skills.fragments.puzzle

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import goel.interview.skills.R
import goel.interview.skills.callback.CollapseBottomSheet
import goel.interview.skills.fragments.BaseFragment
import goel.interview.skills.model.json_model.PuzzleTipsResponse
import goel.interview.skills.model.json_model.QuestionAnswerResponse
import goel.interview.skills.utility.Constants
import goel.interview.skills.utility.Utility

class PuzzleTipsFragment : BaseFragment(), IPuzzleTips.View, View.OnClickListener,
    CollapseBottomSheet {

    /**
     * Filled once from the parsed response; indexed by mCount for tips and soft skills and by a
     * random index for puzzles.
     */
    private var puzzlesTipsList: ArrayList<PuzzleTipsResponse>? = null
    /**
     * Index of the item nextItem will show next, so after a display it is one past the visible
     * item; with index 2 on screen it is 3.
     */
    private var mCount = 0
    /**
     * Explanation of the puzzle last drawn by pickRandomItem, written into the bottom sheet when
     * imgExplanation is tapped.
     */
    private var explanation: String? = null
    private var mBottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Matched with contains, and "tips" is tested before the other categories, so the order of the
     * checks decides the mode.
     */
    private var mWhichCategory: String? = null

    /**
     * Set in onViewCreated; onDestroyView relies on it having been initialised.
     */
    private lateinit var presenter: PuzzleTipsPresenterImp
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_puzzles_tips, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets long item text scroll inside the TextView; nextItem resets that scroll to the top
        // for each new item.
        requireView().findViewById<TextView>(R.id.txtPuzzelQuestion).movementMethod = ScrollingMovementMethod()
        presenter = PuzzleTipsPresenterImp(this)
        // Must exist before the presenter call below, because the response arrives synchronously
        // and is appended to this list.
        puzzlesTipsList = ArrayList()

        mWhichCategory = arguments?.getString(Constants.WHICH_CATAGORY)

        // Tips and soft skills have no explanation, so the explanation and next icons are replaced
        // by the text Next button; puzzles keep the icons.
        if (mWhichCategory != null && mWhichCategory!!.contains("tips")) {
            requireView().findViewById<ImageView>(R.id.imgExplanation)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.imgNext)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtNext)?.visibility = View.VISIBLE

            // Returns only after onPuzzleTipsResponse has run and the first item is on screen.
            presenter.getPuzzleTipsList(activity, "tips")
        } else if(mWhichCategory != null && mWhichCategory!!.contains("puzzles")){
            presenter.getPuzzleTipsList(activity, "puzzles")
        } else if(mWhichCategory != null && mWhichCategory!!.contains("softskills")){
            requireView().findViewById<ImageView>(R.id.imgExplanation)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.imgNext)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtNext)?.visibility = View.VISIBLE

            presenter.getPuzzleTipsList(activity, "soft_skills")
        }

        // The sheet is made visible here, but the behaviour set up next starts it hidden, so it
        // stays off screen until an explanation is requested.
        requireView().findViewById<ConstraintLayout>(R.id.bottomSheet).visibility = View.VISIBLE

        setBottomSheetAndCallBackBottomSheetBehaviour()
        setListeners()
    }

    override fun onPuzzleTipsResponse(puzzleResponse: QuestionAnswerResponse?) {

        Log.e("puzzleResponse size", "" + puzzleResponse?.puzzles_tips?.size + "")

        // Appends every entry in order; a null response or null list appends nothing.
        for (i in 0 until (puzzleResponse?.puzzles_tips?.size ?: 0)) {
            puzzlesTipsList?.add(puzzleResponse?.puzzles_tips!![i])
        }

        // Shows the first item: index 0 for tips and soft skills, a random one for puzzles.
        nextItem()
    }

    /**
     * Shows the item at mCount and advances it; once mCount passes the last index it wraps to
     * index 0 and hides imgPrev. With three items, presses show indices 0, 1, 2, 0 while mCount
     * goes 1, 2, 3, 1. imgPrev is made visible whenever an item after the first is shown. Any
     * other category draws a random puzzle and leaves mCount untouched.
     */
    private fun nextItem() {

        Log.e("mCount before", "" + mCount)

        requireView().findViewById<TextView>(R.id.txtPuzzelQuestion).scrollTo(0,0)
        if (mWhichCategory != null && mWhichCategory!!.contains("tips")) {

            if (mCount in 0 until (puzzlesTipsList?.size ?: 0)) {

                if (mCount > 0) {
                    requireView().findViewById<ImageView>(R.id.imgPrev).visibility = View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.txtPuzzelQuestion)
                    ?.let { it.text = puzzlesTipsList?.get(mCount)?.tips }
                mCount++
            } else {
                // Past the end: wrap around to the first item
                mCount = 0
                requireView().findViewById<ImageView>(R.id.imgPrev).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.txtPuzzelQuestion)
                    ?.let { it.text = puzzlesTipsList?.get(mCount)?.tips }
                mCount++
            }

            Log.e("mCount after", "" + mCount)
        }else if(mWhichCategory != null && mWhichCategory!!.contains("softskills")){

            if (mCount in 0 until (puzzlesTipsList?.size ?: 0)) {

                if (mCount > 0) {
                    requireView().findViewById<ImageView>(R.id.imgPrev).visibility = View.VISIBLE
                }
                // Soft skills show the skill and its explanation separated by a blank line.
                requireView().findViewById<TextView>(R.id.txtPuzzelQuestion)
                    ?.let { it.text = puzzlesTipsList?.get(mCount)?.softSkill + "\n\n" + puzzlesTipsList?.get(mCount)?.explanation }
                mCount++
            } else {
                // Past the end: wrap around to the first item
                mCount = 0
                requireView().findViewById<ImageView>(R.id.imgPrev).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.txtPuzzelQuestion)
                    ?.let { it.text = puzzlesTipsList?.get(mCount)?.softSkill+ "\n\n" + puzzlesTipsList?.get(mCount)?.explanation }
                mCount++
            }

            Log.e("mCount after", "" + mCount)
        }
        else {
            pickRandomItem()
        }

    }

    /**
     * Steps back to the previous item and then advances by one, keeping mCount one past the
     * visible item. Showing index 2 with mCount 3: mCount becomes 1, index 1 is shown, and mCount
     * ends at 2. Reaching index 0 hides imgPrev. If the result is out of range, such as -1 while
     * index 0 is shown, the screen is unchanged and mCount is set to 1, which matches index 0
     * being displayed.
     */
    private fun previousItem() {

        Log.e("Prev Count Before", "" + mCount)
        // mCount already points past the shown item, so step back two
        mCount -= 2
        Log.e("Prev Count after", "" + mCount)

        if (mCount in 0 until (puzzlesTipsList?.size ?: 0)) {
            if (mCount == 0) {
                requireView().findViewById<ImageView>(R.id.imgPrev).visibility = View.GONE
            }
            if (mWhichCategory != null && mWhichCategory!!.contains("tips")) {

                requireView().findViewById<TextView>(R.id.txtPuzzelQuestion)
                    ?.let { it.text = puzzlesTipsList?.get(mCount)?.tips }
            }else{
                requireView().findViewById<TextView>(R.id.txtPuzzelQuestion)
                    ?.let {
                        it.text = puzzlesTipsList?.get(mCount)?.softSkill + "\n\n" +
                        puzzlesTipsList?.get(mCount)?.explanation
                    }
            }
            mCount++
        } else {
            mCount = 1
        }

    }


    private fun pickRandomItem() {
        // The list size is the upper bound passed to Utility.randomNumber; a null list passes -1.
        val puzzleTipsNumber = Utility.randomNumber(0, puzzlesTipsList?.size ?: -1)

        Log.e("Random Puzzle", "" + puzzleTipsNumber)

        // A null random number falls back to index 0.
        val puzzleTips = puzzlesTipsList?.let { it[puzzleTipsNumber ?: 0] }
        requireView().findViewById<TextView>(R.id.txtPuzzelQuestion)
            ?.let { it.text = puzzleTips?.puzzle }
        // Kept so the explanation button can show this puzzle's explanation later.
        explanation = puzzleTips?.explanation

    }

    /**
     * Every button routes to onClick, including the ones hidden for tips and soft skills.
     */
    private fun setListeners() {
        requireView().findViewById<ImageView>(R.id.imgNext)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.txtNext)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.imgPrev)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.imgExplanation)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.imgCrossBtn)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.imgCross)?.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.imgNext, R.id.txtNext -> {
                nextItem()
            }

            R.id.imgPrev -> {
                previousItem()
            }

            R.id.imgExplanation -> {
                // Opens the sheet and fills it with the stored explanation, which stays null until
                // a puzzle has been drawn.
                mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                requireView().findViewById<TextView>(R.id.txtExplanation)?.text = explanation
            }
            R.id.imgCrossBtn -> {
                mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            R.id.imgCross -> {
                // The close icon leaves the screen through the activity's back handling.
                activity?.onBackPressed()
            }

        }
    }

    /**
     * Makes the sheet hideable before setting the hidden state, because the hidden state requires
     * a hideable sheet.
     */
    private fun setBottomSheetAndCallBackBottomSheetBehaviour(){
        mBottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<ConstraintLayout>(R.id.bottomSheet))
        mBottomSheetBehavior?.isHideable = true
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        mBottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback(){
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // With a peek height of 0, a collapsed sheet sits fully off screen, so
                        // closing it with imgCrossBtn or back leaves nothing peeking.
                        mBottomSheetBehavior?.peekHeight = 0
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the presenter's references to this view and to the model.
        presenter.onDestroyView()
    }

    /**
     * Handles the collapse request: an expanded explanation sheet is collapsed first, and any
     * other state pops this fragment off the activity's back stack.
     */
    override fun collapseBottomSheet() {
        if (mBottomSheetBehavior != null
            && mBottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED
        ) {
            mBottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            activity?.supportFragmentManager?.popBackStack()
        }

    }

}
