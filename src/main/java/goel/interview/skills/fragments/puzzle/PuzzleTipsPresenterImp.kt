/*
 * Passes list requests from the view to PuzzleTipsModel and passes parsed results back to the
 * view, holding both as nullable references. After onDestroyView clears them, both directions do
 * nothing.
 */
package goel.interview.skills.fragments.puzzle

import android.app.Activity

import goel.interview.skills.model.json_model.QuestionAnswerResponse

class PuzzleTipsPresenterImp(view: IPuzzleTips.View?) : IPuzzleTips.Presenter {

    var view: IPuzzleTips.View? = view
    /**
     * Built with this presenter as its callback target, so the model's result returns through
     * onPuzzleTipsResponse.
     */
    private var puzzleTipsModel: PuzzleTipsModel? = PuzzleTipsModel(this)

    override fun getPuzzleTipsList(activity: Activity?, fileName: String?) {
        puzzleTipsModel?.getPuzzleTipsList(activity, fileName)
    }

    override fun onPuzzleTipsResponse(puzzleTipsResponse: QuestionAnswerResponse?) {
        view?.onPuzzleTipsResponse(puzzleTipsResponse)
    }

    override fun onDestroyView() {
        puzzleTipsModel = null
        view = null
    }

}
