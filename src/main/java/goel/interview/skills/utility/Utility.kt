/*
 * Shared Android helpers: a connectivity check, reading a named JSON asset, storing and reading
 * String, Int and Boolean values in one private SharedPreferences file, snackbars, toasts, a
 * custom alert dialog, status bar coloring, and a random number source that avoids repeats. The
 * preference setters and getters meet only through FILE_NAME and the key, and a key should be read
 * back with the getter of the type it was saved with, since SharedPreferences throws on a type
 * mismatch. Because this is a singleton object, listSet is shared by every caller of randomNumber,
 * so each result depends on earlier calls. showAlert hands each button press back through
 * AlertDialogCallback.
 */
package goel.interview.skills.utility

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.google.android.material.snackbar.Snackbar

import goel.interview.skills.R
import goel.interview.skills.callback.AlertDialogCallback

import java.util.Random

object Utility {

    // The numbers randomNumber has handed out, kept across calls so that none repeats until the
    // whole range has been handed out.
    private val listSet: MutableSet<Int> = mutableSetOf()

    /**
     * Every preference helper opens the file with this name, so a different name would not see
     * values saved earlier.
     */
    var FILE_NAME = "InterviewSkills"
        private set

    // check for internet connection availability
    fun isOnline(context: Context?): Boolean {
        // context must be non-null, because a null context reaches the non-null cast and throws
        // instead of returning false.
        val conMgr = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = conMgr.activeNetworkInfo
        // This is false when there is no active network and true while a connection is up or being
        // set up.
        return netInfo != null && netInfo.isConnectedOrConnecting
    }

    /**
     * ".json" is appended to the name, so "quiz" opens assets/quiz.json; use closes the reader, a
     * null activity yields null, and a missing file throws from open.
     */
    fun readJSONFromAsset(activity: Activity?, jsonFileName: String?) =
        activity?.assets?.open("$jsonFileName.json")?.bufferedReader().use { it?.readText() }

    // save value in preferences
    fun saveValue(context: Context?, key: String?, value: String?) {
        val prefs = context?.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        val editor = prefs?.edit()
        editor?.putString(key,value)
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getValue already sees the new value.
        editor?.apply()
    }

    // get value from preferences
    fun getValue(context: Context?, key: String?, defaultVal: String?): String {
        // This falls back to defaultVal when the key is absent, and to "" when the context or that
        // result is null.
        return context?.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)?.getString(key, defaultVal) ?: ""
    }

    // save Int value in preferences
    fun saveValue(context: Context?, key: String, value: Int) {
        val prefs = context?.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        // Unlike the String and Boolean setters, this one needs a non-null context, because !!
        // throws on null.
        val editor = prefs!!.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    // get Int value from preferences
    fun getValue(context: Context?, key: String?, defaultVal: Int?): Int? {
        // A null defaultVal counts as 0, and a null context returns null.
        return context?.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)?.getInt(key, defaultVal ?: 0)
    }

    // save Boolean value in preferences
    fun saveValue(context: Context?, key: String?, value: Boolean?) {
        val prefs = context?.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        val editor = prefs?.edit()
        // A null value is stored as false.
        editor?.putBoolean(key, value ?: false)
        editor?.apply()
    }

    // get Boolean value from preferences
    fun getValue(context: Context?, key: String?, defaultVal: Boolean?): Boolean? {
        return context?.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)?.getBoolean(key, defaultVal ?: false)
    }

    // show snackBar
    @Synchronized
    fun showSnackbar(content: View?, toast: String, context: Context):Snackbar? {
        var snackbar:Snackbar? = null
        // With no anchor view nothing is shown and null is returned.
        if(content != null) {
            snackbar = Snackbar.make(content, toast, Snackbar.LENGTH_SHORT)
            val view = snackbar.view
            // The snackbar's own message view is looked up so its text can be recolored over the
            // white background.
            val txt = view.findViewById<View>(R.id.snackbar_text) as TextView
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            txt.setTextColor(ContextCompat.getColor(context, R.color.grey))
            snackbar.show()
        }
        return snackbar
    }

    // create Toast
    fun showToast(context: Context?, toastMsg: String?) {
        val toast = Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT)
        // The toast sits at the bottom, centred, raised by 100 pixels.
        toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 100)
        toast.show()
    }

    // create Random value for given range
    fun randomNumber(min: Int?, high: Int?) :Int? {
        var randomValue:Int? = 0
        val random = Random()
        // Once every number of the range has been handed out, a new round begins.
        if (listSet.size >= (high?.minus(min ?: 0) ?: 0))
            listSet.clear()
        // The loop ends because the set holds fewer numbers than the range has, so at least one
        // number in range is still unused.
        do
        {
            // here you got your random number
            randomValue = random.nextInt(high?.minus(min ?: 0) ?: 0) + (min ?: 0)
            Log.e("Utility Random Value", ""+randomValue)
            // if the new number is already in set we will ask for other number.
        } while (listSet.contains(randomValue))
        // otherwise we will add the new number to the set.
        listSet.add(randomValue ?: 0)

        return randomValue
    }

    // show the custom alert dialog
    fun showAlert(callback: AlertDialogCallback?, activity: Activity?, title: String?, msg: String?, posBtn: String?,
                  nagBtn: String?, isForWorngAnswer: Boolean?, isForScoreAnswer: Boolean?, colorId:Int, isExplation: Boolean?, isSingle: Boolean?) {
        // activity must be a FragmentActivity; anything else, null included, fails this cast.
        val actvity = activity as FragmentActivity

        val dialog = Dialog(activity)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = LayoutInflater.from(activity).inflate(R.layout.custom_alert_dialog, null)
        // A window feature has to be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        // Back presses and outside touches cannot close the dialog, so only a button press, with
        // its callback, ends it.
        dialog.setCancelable(false)

        val txtTitle:TextView? = dialog.findViewById(R.id.txtTitle)
        val txtMsg:TextView? = dialog.findViewById(R.id.txtMsg)
        val btnYes:TextView? = dialog.findViewById(R.id.btnYes)
        val btnNo:TextView? = dialog.findViewById(R.id.btnNo)
        val btnOk:TextView? = dialog.findViewById(R.id.btnOk)
        val view2 = dialog.findViewById<View>(R.id.view2)
        val view3 = dialog.findViewById<View>(R.id.view3)

        txtTitle?.setTextColor(ContextCompat.getColor(actvity, colorId))
        txtMsg?.setTextColor(ContextCompat.getColor(actvity, colorId))
        btnYes?.setTextColor(ContextCompat.getColor(actvity, colorId))
        btnNo?.setTextColor(ContextCompat.getColor(actvity, colorId))
        btnOk?.setTextColor(ContextCompat.getColor(actvity, colorId))
        view2?.setBackgroundColor(ContextCompat.getColor(actvity, colorId))
        view3?.setBackgroundColor(ContextCompat.getColor(actvity, colorId))

        // Only isSingle == true shows the lone OK button; false or null shows the yes and no pair.
        if(isSingle == true){
            btnYes?.visibility = View.GONE
            btnNo?.visibility = View.GONE
            view3?.visibility = View.GONE
            btnOk?.visibility = View.VISIBLE
        } else{
            btnYes?.visibility = View.VISIBLE
            btnNo?.visibility = View.VISIBLE
            view3?.visibility = View.VISIBLE
            btnOk?.visibility = View.GONE
        }

        txtTitle?.text = title
        txtMsg?.text = msg

        // btnOk is given no text here, so it keeps the text from the layout.
        btnYes?.text = posBtn
        btnNo?.text = nagBtn

        btnYes?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each listener dismisses the dialog first and then reports to the callback, which
                // may be null.
                dialog.dismiss()
                callback?.alertDialogPosBtn(isForScoreAnswer, isForWorngAnswer)
            }
        })

        // The layout must contain btnNo and btnOk, since !! throws if either is missing.
        btnNo!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                callback?.alertDialogNagBtn(isExplation)
            }
        })
        btnOk!!.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?){
                dialog.dismiss()
                callback?.alertDialogOkBtn()
            }
        })

        dialog.show()
    }

    // change status bar color
    fun changeStatusBarColor(context: Context?, color: Int) {
        // On versions before Lollipop nothing happens; context must be an Activity and color is a
        // color resource id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = (context as Activity).window
            window.statusBarColor = ContextCompat.getColor(context, color)
        }
    }
}
