/*
 * Reads the named asset as JSON, parses it into a Dictionary with Gson, and hands it back to the
 * presenter on the calling thread.
 */
package goel.interview.skills.fragments.dictionary

import android.app.Activity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import goel.interview.skills.model.json_model.Dictionary
import goel.interview.skills.utility.Utility

import java.lang.reflect.Type

class DictionaryModel (private val dictionaryPresenterImp :DictionaryPresenterImp?) {

    fun getDictionary(activity: Activity?, whichList:String?) {
        val type : Type = object :TypeToken<Dictionary?>(){}.type
        // If parsing gives null, as Gson does for null input, no callback is sent at all.
        Gson().fromJson<Dictionary>(Utility.readJSONFromAsset(activity, whichList),type)?.let {
            dictionaryPresenterImp?.onDictionaryResponse(it)
        }
    }
}
