/*
 * Contract between the aptitude quiz view and its presenter: a question list is requested by name
 * and the parsed response comes back.
 */
package goel.interview.skills.fragments.quiz

import android.app.Activity
import goel.interview.skills.model.json_model.QuestionAnswerResponse

interface IQuizAptitude {
    interface View {
        fun onQuestionListResponse(quizResponse: QuestionAnswerResponse?)
    }

    interface Presenter {
        fun getQuestionslist(activity: Activity?,whichList:String?)
        fun onQuestionListResponse(quizResponse: QuestionAnswerResponse)
        fun onDestroyView()
    }
}
