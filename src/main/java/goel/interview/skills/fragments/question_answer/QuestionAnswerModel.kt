/*
 * Is built with the presenter it reports to and takes requests for the question list.
 */
package goel.interview.skills.fragments.question_answer

import android.app.Activity

class QuestionAnswerModel(val questionAnswerPresenterImp: QuestionAnswerPresenterImp) {
    fun getQuestionAnswerList(activity: Activity) {
    }
}
