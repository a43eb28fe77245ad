/*
 * Passes the view's list request to a DictionaryModel and relays the parsed Dictionary back to the
 * view. The model holds this presenter to call it back, so onDestroyView nulls both references and
 * any later call does nothing.
 */
package goel.interview.skills.fragments.dictionary

import android.app.Activity

import goel.interview.skills.model.json_model.Dictionary

class DictionaryPresenterImp(var view : IDictionary.View?) : IDictionary.Presenter {
    private var dictionaryModel : DictionaryModel? = DictionaryModel(this)

    override fun getDictionaryList(activity: Activity?, whichList:String?) {
        dictionaryModel?.getDictionary(activity, whichList)
    }

    override fun onDictionaryResponse(response: Dictionary?) {
        view?.onDictionaryResponse(response)
    }

    override fun onDestroyView() {
        dictionaryModel = null
        view = null
    }
}
