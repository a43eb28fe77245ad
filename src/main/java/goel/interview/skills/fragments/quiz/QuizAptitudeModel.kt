/*
 * Reads the named JSON asset through Utility, parses it with Gson into one QuestionAnswerResponse,
 * and passes any non-null result to the presenter that created this model.
 */
package goel.interview.skills.fragments.quiz

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import goel.interview.skills.model.json_model.QuestionAnswerResponse
import goel.interview.skills.utility.Utility

class QuizAptitudeModel {
    private val quizPresenterImp: QuizAptitudePresenterImp?

    constructor(quizPresenterImp: QuizAptitudePresenterImp?) {
        this.quizPresenterImp = quizPresenterImp
    }

    fun getQuestionList(activity: Activity?,whichList: String?) {
        val listType = object : TypeToken<QuestionAnswerResponse>() {}.type
        val quizResponse = Gson().fromJson<QuestionAnswerResponse>(Utility.readJSONFromAsset(activity,whichList), listType)
        // A null parse result is dropped, so the view gets no callback for that request.
        quizResponse?.let {
            quizPresenterImp?.onQuestionListResponse(it)
        }
    }
}
