/*
 * Shows an update notification with a close icon and an update button, both handled by the shared
 * onClick. Closing resets the global notification state in Constants to type 0 and an empty image
 * URL. A successful update tap opens the store URL and then resets the same state. An offline tap
 * only shows a toast and leaves the state set.
 */
package goel.interview.skills.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import goel.interview.skills.R
import goel.interview.skills.utility.Constants
import goel.interview.skills.utility.Utility

class NotificationEventFragment : BaseFragment(), View.OnClickListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:
    Bundle?): View? {
        return inflater.inflate(R.layout.fragment_noti_event, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
    }

    private fun setListeners() {
        val imgCross = view?.findViewById<ImageView>(R.id.imgCross)
        imgCross?.setOnClickListener(this)
        val btnUpdateNow = view?.findViewById<Button>(R.id.btnUpdateNow)
        btnUpdateNow?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgCross -> {
                // Clearing both fields marks the notification as handled before leaving the
                // screen.
                Constants.NOTIFICATION_TYPE = 0
                Constants.NOTIFICATION_IMG_URL = ""
                activity?.onBackPressed()
            }
            R.id.btnUpdateNow -> {
                // The activity is checked for null first so that isOnline receives a non-null
                // context.
                if (activity != null && Utility.isOnline(activity)) {
                    // Opens the store link in whatever app handles ACTION_VIEW, then leaves this
                    // screen.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PLAY_STORE_URL)))
                    activity?.onBackPressed()
                    // Here the reset comes after leaving the screen, unlike the close branch, but
                    // both clear the same two fields.
                    Constants.NOTIFICATION_TYPE = 0
                    Constants.NOTIFICATION_IMG_URL = ""
                } else {
                    // The notification state is not reset on this path, so the prompt's data stays
                    // set for a later attempt.
                    Utility.showToast(activity, resources.getString(R.string.no_internet))
                }
            }
            else -> {
            }
        }
    }
}
