/*
 * Pairs the puzzle tips screen with its presenter. The presenter is asked for a named file's list,
 * forwards a QuestionAnswerResponse to the view, and lets go of its references in onDestroyView.
 */
package goel.interview.skills.fragments.puzzle

import android.app.Activity

import goel.interview.skills.model.json_model.QuestionAnswerResponse

interface IPuzzleTips {
    interface View{
        fun onPuzzleTipsResponse(puzzleTipsResponse: QuestionAnswerResponse?)
    }
    interface Presenter{
        fun getPuzzleTipsList(activity: Activity?, fileName:String?)
        fun onPuzzleTipsResponse(puzzleTipsResponse: QuestionAnswerResponse?)
        fun onDestroyView()
    }
}
