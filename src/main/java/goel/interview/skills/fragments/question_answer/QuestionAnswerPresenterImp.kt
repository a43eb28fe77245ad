/*
 * Sits between the view and QuestionAnswerModel. Fetch requests pass the activity on to the model,
 * and responses go back to the view. onDestroyView clears both references, so any later call
 * becomes a silent no-op through the safe calls.
 */
package goel.interview.skills.fragments.question_answer

import android.app.Activity

import goel.interview.skills.model.json_model.QuestionAnswerResponse

class QuestionAnswerPresenterImp(var view: IQuestionAnswer.View?) : IQuestionAnswer.Presenter {
    private var questionAnswerModel : QuestionAnswerModel? = QuestionAnswerModel(this)
    override fun getQuestionAnswer(activity: Activity) {
        questionAnswerModel?.getQuestionAnswerList(activity)
    }

    override fun onQuestionAnswerResponse(questionAnswerResponse: QuestionAnswerResponse) {
        view?.onQuestionAnswerResponse(questionAnswerResponse)
    }

    override fun onDestroyView() {
        questionAnswerModel = null
        view = null
    }
}
