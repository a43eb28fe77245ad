/*
 * Reads a named JSON asset, parses it with Gson into a QuestionAnswerResponse, and hands the
 * result to the presenter on the caller's thread before returning.
 */
package goel.interview.skills.fragments.puzzle

import android.app.Activity

import com.google.gson.Gson

import goel.interview.skills.model.json_model.QuestionAnswerResponse
import goel.interview.skills.utility.Utility

import java.lang.reflect.Type

class PuzzleTipsModel(private val puzzlePresenterImp: PuzzleTipsPresenterImp?) {

    fun getPuzzleTipsList(activity: Activity?, fileName: String?) {

        val listType: Type = PuzzleTipsListType().type

        val puzzleTipsResponse: QuestionAnswerResponse? = Gson().fromJson(
            Utility.readJSONFromAsset(activity, fileName),
            listType
        )

        // A null parse result is dropped without a callback, so the view receives no list and
        // shows nothing.
        if (puzzleTipsResponse != null) {
            puzzlePresenterImp?.onPuzzleTipsResponse(puzzleTipsResponse)
        }

    }

}
