/*
 * Runs the app's splash screen and moves to the dashboard. When the stored first-time flag reads
 * false, it shows a three-page intro pager with Skip and Next buttons. Otherwise it shows a single
 * layout and posts a delayed runnable. Both paths end in proceed(), which stores the flag as true,
 * starts DashboardActivity and finishes the host activity, so later launches take the delayed
 * path.
 */
package goel.interview.skills.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.viewpagerindicator.CirclePageIndicator
import goel.interview.skills.R
import goel.interview.skills.activity.DashboardActivity
import goel.interview.skills.adapter.SplashViewPagerAdapter
import goel.interview.skills.model.json_model.SplashItem
import goel.interview.skills.utility.Constants
import goel.interview.skills.utility.Utility

class SplashFragment : BaseFragment(), View.OnClickListener
{
    // Created only on the returning-user path, so it stays null while the intro pager is shown,
    // and onDestroy checks for that.
    private var handler: Handler? = null
    private var splashItemlist = ArrayList<SplashItem>()

    // Kept as one field so that the instance posted in onViewCreated is the same one
    // removeCallbacks cancels in onDestroy.
    private val runnable = Runnable {
        proceed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_splash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Passing false as the default means a launch with no saved flag also gets the intro
        // pager.
        if (Utility.getValue(activity, Constants.IS_FIRST_TIME, false) == false)
        {
            imageSlider()
            setListeners()
        }
        else
        {
            requireView().findViewById<ConstraintLayout>(R.id.constraintSingle).visibility = View.VISIBLE
            handler = Handler()
            // After 2500 ms on the main thread the runnable calls proceed().
            handler!!.postDelayed(runnable, 2500)
        }

        //Show App Version
        requireView().findViewById<TextView>(R.id.txtAppVersion)?.let {
            // If the activity, package info or versionName is null, the Elvis fallback makes the
            // label read just "Version v".
            it.text = "Version v${activity?.packageManager?.getPackageInfo(context?.packageName, 0)?.versionName ?: ""}"
        }
    }

    private fun setListeners()
    {
        requireView().findViewById<TextView>(R.id.txtSkip)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.txtNext)?.setOnClickListener(this)
    }

    override fun onDestroy()
    {
        super.onDestroy()
        // Cancels a pending delayed proceed, so leaving within the 2.5 s does not start the
        // dashboard from a destroyed fragment.
        if (handler != null)
        {
            handler!!.removeCallbacks(runnable)
        }
    }

    private fun imageSlider()
    {
        // The order of the adds sets the page order, and the list size (3) sets the last page
        // index (2) that the Next button checks.
        splashItemlist.add(SplashItem(resources.getString(R.string.splash_first_title), resources.getString(R.string.splash_first_msg), R.drawable.ic_app_icon))
        splashItemlist.add(SplashItem(resources.getString(R.string.splash_second_title), resources.getString(R.string.splash_second_msg), R.drawable.ic_appti))
        splashItemlist.add(SplashItem(resources.getString(R.string.splash_third_title), resources.getString(R.string.splash_third_msg), R.drawable.ic_puzl))
        requireView().findViewById<ViewPager>(R.id.viewPagerSplash).adapter = SplashViewPagerAdapter(activity!!, splashItemlist)
        requireView().findViewById<CirclePageIndicator>(R.id.circleIndicator)
            .setViewPager(requireView().findViewById(R.id.viewPagerSplash))
    }

    override fun onClick(v: View?)
    {
        when (v?.id)
        {
            R.id.txtSkip ->
            {
                proceed()
            }
            R.id.txtNext ->
            {
                // Next on the last page (currentItem 2 of a 3-item list) finishes the intro; on
                // any earlier page it advances one step, for example from 0 to 1.
                if (requireView().findViewById<ViewPager>(R.id.viewPagerSplash) != null && requireView().findViewById<ViewPager>(
                        R.id.viewPagerSplash
                    )!!.currentItem == splashItemlist.size - 1
                )
                {
                    proceed()
                }
                else
                {
                    requireView().findViewById<ViewPager>(R.id.viewPagerSplash)?.setCurrentItem(requireView().findViewById<ViewPager>(R.id.viewPagerSplash)!!.currentItem + 1)
                }
            }
        }
    }

    private fun proceed()
    {
        // The flag is written before navigating, so the intro is not shown again on the next
        // launch.
        Utility.saveValue(context, Constants.IS_FIRST_TIME, true)
        startActivity(Intent(activity, DashboardActivity::class.java))

        activity?.finish()
    }
}
