/*
 * Shows a screen of four tappable cards whose title, labels and icons come from the WHICH_SCREEN
 * argument, either formula topics or quiz topics. onViewCreated reads that argument, fills the
 * views and only then wires the click listeners. The labels written by setViewsTitlesAndIcons are
 * read back by onClick to pick the destination. A tap puts a list key in a bundle and hands a new
 * FormulaFragment or QuizAptitudeFragment to gotoFragment from BaseFragment, while the back icon
 * defers to the activity's back handling.
 */
package goel.interview.skills.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView

import goel.interview.skills.R
import goel.interview.skills.fragments.quiz.QuizAptitudeFragment
import goel.interview.skills.utility.Constants

class InnerViewFragment : BaseFragment(), View.OnClickListener {
    /**
     * Stays null when the fragment has no arguments; setViewAccordinglyScreens then changes
     * nothing, so the cards keep the texts and icons defined in the layout.
     */
    private var whichScreen: String? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:
    Bundle?): View? {
        return inflater.inflate(R.layout.fragment_inner, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be read before setViewAccordinglyScreens runs, because that method branches on this
        // value.
        whichScreen = arguments?.getString(Constants.WHICH_SCREEN)
        setViewAccordinglyScreens()
        setListeners()
    }

    private fun setListeners() {
        // The local names follow the formula topics, but the same four cards also carry the quiz
        // topics; all five views share onClick below.
        val cardMath = view?.findViewById<CardView>(R.id.cardFirst)
        cardMath?.setOnClickListener(this)
        val cardTrain = view?.findViewById<CardView>(R.id.cardSecond)
        cardTrain?.setOnClickListener(this)
        val cardBlood = view?.findViewById<CardView>(R.id.cardThird)
        cardBlood?.setOnClickListener(this)
        val cardSeries = view?.findViewById<CardView>(R.id.cardForth)
        cardSeries?.setOnClickListener(this)
        val imgViewBack = view?.findViewById<ImageView>(R.id.imgBackIcon)
        imgViewBack?.setOnClickListener(this)
    }

    private fun setViewAccordinglyScreens() {
        // Any value other than FORMULA or QUIZ, as well as null or empty, leaves the layout
        // defaults in place.
        if (!whichScreen.isNullOrEmpty()) {
            if (whichScreen == Constants.FORMULA) {
                val title = resources.getString(R.string.formulas)
                // The formula screen takes its title from a string resource, while the quiz branch
                // below uses the QUIZ constant itself as the title text.
                setViewsTitlesAndIcons(title, R.drawable.ic_formula_green, Constants
                        .MATHEMETICS_OPR, R.drawable.ic_mathematics, Constants.TRAIN_PRO, R
                        .drawable.ic_train, Constants.BLOOD_REL, R.drawable.ic_relation, Constants
                        .SERIES_PATTREN, R.drawable.ic_math)
            } else if (whichScreen == Constants.QUIZ) {
                setViewsTitlesAndIcons(Constants.QUIZ, R.drawable.ic_quiz_green, Constants.OOPS,
                        R.drawable.ic_oops, Constants.ANDROID, R.drawable.ic_android_white,
                        Constants.IOS, R.drawable.ic_ios_white, Constants.DATABASE, R.drawable
                        .ic_db_white)
            }
        }
    }

    /**
     * Arguments come as label and icon pairs in card order, first to fourth; each label goes to
     * the text view inside the matching card, and onClick compares against those texts.
     */
    private fun setViewsTitlesAndIcons(title: String?, topIcon: Int, firstItem: String?,
                                       firstIcon: Int, secondItem: String?, secondIcon: Int,
                                       thirdItem: String?, thirdIcon: Int, forthItem: String?,
                                       forthIcon: Int) {
        val txtTitleBar = view?.findViewById<TextView>(R.id.txtTitleBar)
        txtTitleBar?.text = title
        val txtItemMath = view?.findViewById<AppCompatTextView>(R.id.txtItemMath)
        txtItemMath?.text = firstItem
        val imgViewMath = view?.findViewById<ImageView>(R.id.imgMath)
        imgViewMath?.setImageResource(firstIcon)
        val txtItemTrain = view?.findViewById<AppCompatTextView>(R.id.txtItemTrain)
        txtItemTrain?.text = secondItem
        val imgViewTrain = view?.findViewById<ImageView>(R.id.imgTrain)
        imgViewTrain?.setImageResource(secondIcon)
        val txtItemBlood = view?.findViewById<AppCompatTextView>(R.id.txtItemBlood)
        txtItemBlood?.text = thirdItem
        val imgViewBlood = view?.findViewById<ImageView>(R.id.imgBlood)
        imgViewBlood?.setImageResource(thirdIcon)
        val txtItemSeries = view?.findViewById<AppCompatTextView>(R.id.txtItemSeries)
        txtItemSeries?.text = forthItem
        val imgViewSeries = view?.findViewById<ImageView>(R.id.imgSeries)
        imgViewSeries?.setImageResource(forthIcon)
    }

    // The card's current label decides whether it opens a formula list or a quiz
    override fun onClick(v: View?) {
        // Example: on the quiz screen the first card reads Constants.OOPS, so a tap fails the
        // MATHEMETICS_OPR check, matches OOPS and opens the quiz with the key quiz_oops.
        when (v?.id) {
            R.id.cardFirst -> {
                val txtItemMath = view?.findViewById<AppCompatTextView>(R.id.txtItemMath)
                // If the text view is missing, calling toString() on the null text gives the
                // string "null", which matches neither constant, so the tap does nothing.
                if (txtItemMath?.text.toString() == Constants.MATHEMETICS_OPR) {
                    gotoFormulaFragment("formula_math")
                } else if (txtItemMath?.text.toString() == Constants.OOPS) {
                    gotoQuizFragment("quiz_oops")
                }
            }
            R.id.cardSecond -> {
                val txtItemTrain = view?.findViewById<AppCompatTextView>(R.id.txtItemTrain)
                if (txtItemTrain?.text.toString() == Constants.TRAIN_PRO) {
                    gotoFormulaFragment("formula_train_problems")
                } else if (txtItemTrain?.text.toString() == Constants.ANDROID) {
                    gotoQuizFragment("quiz_android")
                }
            }
            R.id.cardThird -> {
                val txtItemBlood = view?.findViewById<AppCompatTextView>(R.id.txtItemBlood)
                if (txtItemBlood?.text.toString() == Constants.BLOOD_REL) {
                    gotoFormulaFragment("formula_blood_rel")
                } else if (txtItemBlood?.text.toString() == Constants.IOS) {
                    gotoQuizFragment("quiz_ios")
                }
            }
            R.id.cardForth -> {
                val txtItemSeries = view?.findViewById<AppCompatTextView>(R.id.txtItemSeries)
                if (txtItemSeries?.text.toString() == Constants.SERIES_PATTREN) {
                    gotoFormulaFragment("formula_series_pattren")
                } else if (txtItemSeries?.text.toString() == Constants.DATABASE) {
                    gotoQuizFragment("quiz_db")
                }
            }
            // The fragment does not pop itself here; the activity's back handling decides what
            // happens.
            R.id.imgBackIcon -> {
                activity?.onBackPressed()
            }
            else -> {
            }
        }
    }

    /**
     * A new fragment and bundle are built on every tap, so each navigation carries only its own
     * list key.
     */
    private fun gotoFormulaFragment(whichList: String?) {
        val bundle = Bundle()
        val formulaFragment = FormulaFragment()
        // The bundle is attached before the fragment is handed to gotoFragment, so the key travels
        // with the fragment.
        bundle.putString(Constants.WHICH_LIST, whichList)
        formulaFragment.arguments = bundle
        gotoFragment(formulaFragment, true)
    }

    private fun gotoQuizFragment(whichQuizList: String?) {
        val quizAptitudeFragment = QuizAptitudeFragment()
        val bundle = Bundle()
        // The quiz path uses its own key, WHICH_QUIZ_LIST, not the WHICH_LIST key used by the
        // formula path.
        bundle.putString(Constants.WHICH_QUIZ_LIST, whichQuizList)
        quizAptitudeFragment.arguments = bundle
        gotoFragment(quizAptitudeFragment, true)
    }
}
