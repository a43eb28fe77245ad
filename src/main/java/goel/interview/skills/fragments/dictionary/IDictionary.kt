/*
 * Pairs the dictionary screen with its presenter. The view asks through getDictionaryList and
 * hears back through onDictionaryResponse, and onDestroyView tells the presenter to drop its
 * references.
 */
package goel.interview.skills.fragments.dictionary

import android.app.Activity

import goel.interview.skills.model.json_model.Dictionary

interface IDictionary{
    interface View{
        fun onDictionaryResponse(response: Dictionary?)
    }
    interface Presenter{
        fun getDictionaryList(activity: Activity?, whichList:String?)
        fun onDictionaryResponse(response: Dictionary?)
        fun onDestroyView()
    }
}
