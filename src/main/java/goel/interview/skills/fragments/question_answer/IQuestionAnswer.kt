/*
 * Defines two contracts: a view that receives a parsed QuestionAnswerResponse, and a presenter
 * that fetches by activity, forwards responses and releases references.
 */
package goel.interview.skills.fragments.question_answer

import android.app.Activity

import goel.interview.skills.model.json_model.QuestionAnswerResponse

interface IQuestionAnswer {
    interface View {
        fun onQuestionAnswerResponse(questionAnswerResponse : QuestionAnswerResponse)
    }
    interface Presenter {
        fun getQuestionAnswer(activity: Activity)
        fun onQuestionAnswerResponse(questionAnswerResponse : QuestionAnswerResponse)
        fun onDestroyView()
    }

}
