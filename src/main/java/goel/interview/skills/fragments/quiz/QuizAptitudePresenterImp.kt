/*
 * Links the quiz view and QuizAptitudeModel: a request goes to the model, which calls straight
 * back here, and the result reaches the view within the same call.
 */
package goel.interview.skills.fragments.quiz

import android.app.Activity
import goel.interview.skills.model.json_model.QuestionAnswerResponse

class QuizAptitudePresenterImp : IQuizAptitude.Presenter {

    private var quizModel: QuizAptitudeModel? = null

    var view: IQuizAptitude.View? = null

    constructor(QuizView: IQuizAptitude.View?) {
        this.view = QuizView
        this.quizModel = QuizAptitudeModel(this)
    }

    override fun getQuestionslist(activity: Activity?,whichList:String?) {
        quizModel?.getQuestionList(activity,whichList)
    }

    override fun onQuestionListResponse(quizResponse: QuestionAnswerResponse) {
        view?.onQuestionListResponse(quizResponse)
    }

    /**
     * After this, requests do nothing and no response reaches a view.
     */
    override fun onDestroyView() {
        quizModel = null
        view = null
    }
}
