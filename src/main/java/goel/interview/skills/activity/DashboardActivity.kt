/*
 * Hosts the app's home screen and runs the Play in-app flexible update flow. On first creation it
 * adds the home fragment to the container, and if the launcher recorded a notification type in
 * Constants it stacks the notification event fragment on top. The activity registers itself as the
 * install-state listener and starts a flexible update when one is allowed. When a download
 * finishes, through the listener or through the check in onResume, it shows a restart snackbar.
 * Back presses are routed by the fragment currently in the container.
 */
package goel.interview.skills.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task

import goel.interview.skills.R
import goel.interview.skills.callback.CollapseBottomSheet
import goel.interview.skills.fragments.HomeFragmentNew
import goel.interview.skills.fragments.NotificationEventFragment
import goel.interview.skills.fragments.puzzle.PuzzleTipsFragment
import goel.interview.skills.fragments.quiz.QuizAptitudeFragment
import goel.interview.skills.utility.Constants
import goel.interview.skills.utility.Utility

class DashboardActivity : BaseActivity(), InstallStateUpdatedListener {
    /**
     * Set to true by a first back press on the home fragment and reset 2500 ms later; a back press
     * while it is true leaves the activity.
     */
    private var mDoubleClickToExit: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard_new)
        appUpdateManager = AppUpdateManagerFactory.create(this)
        // This task is fetched only once, for the start-up check; onResume asks the manager for
        // fresh info each time.
        appUpdateInfoTask = appUpdateManager?.appUpdateInfo

        // Only on first creation: after recreation the fragment manager restores its fragments,
        // and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, HomeFragmentNew()).commitAllowingStateLoss()
            // A notification's event screen opens over home; closing it pops back there.
            if (Constants.NOTIFICATION_TYPE != 0) {
                supportFragmentManager.beginTransaction().addToBackStack(null)
                    .replace(R.id.container, NotificationEventFragment()).commitAllowingStateLoss()
            }
        }
        // Registered before any flow starts so that download progress reaches onStateUpdate; it is
        // unregistered in onDestroy or after a restart is tapped.
        appUpdateManager?.registerListener(this)
        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo!!.updateAvailability() ==
                UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo!!.isUpdateTypeAllowed(
                    AppUpdateType.FLEXIBLE
                )
            ) {
                // With FLEXIBLE the download runs in the background while the app stays usable;
                // request code 2101 is matched in onActivityResult.
                appUpdateManager?.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE, this, 2101
                )
            }
        }

    }

    override fun onResume() {
        super.onResume()
        appUpdateManager?.appUpdateInfo?.addOnFailureListener { exception ->
            Toast.makeText(this, "Installation Update ${exception.message}", Toast.LENGTH_SHORT).show()
        }
        // Covers a download that finished while the activity was not in the foreground, so the
        // restart prompt appears again on return.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->

            if (appUpdateInfo.installStatus()
                == InstallStatus.DOWNLOADED
            ) {
                notifyUser()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 2101 is the request code of the in-app update flow
        when (requestCode) {
            // Outcomes of the update dialog are only logged; nothing is retried here.
            2101 -> when (resultCode) {
                RESULT_OK -> {
                    Log.e("Update flow ok!", " Result code: $resultCode")
                }
                RESULT_CANCELED -> {
                    Log.e("Update flow canceld!", " Result code: $resultCode")
                }
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    Log.e("Update flow failed!", " Result code: $resultCode")
                }
            }


        }
    }

    override fun onBackPressed() {

        // The top fragment in the container decides what a back press does.
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (Constants.IS_FLOATING_MENU && fragment is HomeFragmentNew) {
            fragment.closeFloatingMenu()
            return
        }

        // The cast depends on both fragment types implementing CollapseBottomSheet; back only
        // collapses the sheet and never leaves these screens.
        if (fragment is PuzzleTipsFragment || fragment is QuizAptitudeFragment) {
            (fragment as CollapseBottomSheet).collapseBottomSheet()
            return
        } else if (fragment is HomeFragmentNew) {

            // Example: a press at 0 s shows the toast and a press at 1 s exits, but a press at 3 s
            // only shows the toast again because the flag was reset at 2.5 s.
            if (mDoubleClickToExit == true) {
                super.onBackPressed()
                overridePendingTransition(R.anim.anim_in_reverse, R.anim.anim_out_reverse)
                return
            }
            mDoubleClickToExit = true
            Utility.showToast(this, resources.getString(R.string.back_press))

            val handler = Handler()
            handler.postDelayed(object : Runnable {
                override fun run() {
                    mDoubleClickToExit = false
                }
            }, 2500)
        } else {
            // Any other fragment, such as the notification event screen, takes the default back
            // behavior, which pops the back stack to home.
            super.onBackPressed()
            overridePendingTransition(R.anim.anim_in_reverse, R.anim.anim_out_reverse)
        }
    }

    var appUpdateManager: AppUpdateManager? = null
    var appUpdateInfoTask: Task<AppUpdateInfo>? = null

    /**
     * The update manager calls this while the listener is registered; only the DOWNLOADED status
     * triggers the prompt.
     */
    override fun onStateUpdate(state: InstallState?) {
        if (state != null) {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                notifyUser()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        appUpdateManager?.unregisterListener(this)
    }

    /**
     * The snackbar is indefinite, so it stays until acted on; completeUpdate installs the
     * downloaded update and restarts the app.
     */
    private fun notifyUser() {
        Snackbar.make(findViewById<FrameLayout>(R.id.container), "Restart to update", Snackbar.LENGTH_INDEFINITE)
            .setAction("Restart", object : View.OnClickListener {
                override fun onClick(view: View) {
                    appUpdateManager?.completeUpdate()
                    appUpdateManager?.unregisterListener (this@DashboardActivity)
                }
            }).show()
    }

}
