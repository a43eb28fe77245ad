/*
 * Builds a home screen with a two-column grid of nine sections and a floating overlay menu of six
 * actions, and routes taps on either one. onViewCreated creates both lists and adapters first,
 * then attaches click listeners, then fills the lists. A grid tap is dispatched by the item's
 * numeric id to a new fragment, usually with a string argument naming the content to show. The
 * floating action button toggles the overlay by showing or hiding a shadow view and the menu
 * layout, rotating the button, and recording the open state in the shared flag
 * Constants.IS_FLOATING_MENU. A menu choice closes the overlay and then starts an outside intent
 * for sharing, email, social pages or the store page, with online checks and web fallbacks where a
 * native app may be absent.
 */
package goel.interview.skills.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.view.animation.OvershootInterpolator

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import goel.interview.skills.R
import goel.interview.skills.activity.DashboardActivity
import goel.interview.skills.adapter.FloatingMenuAdapter
import goel.interview.skills.adapter.HomeAdapterNew
import goel.interview.skills.callback.FloatingMenuListener
import goel.interview.skills.callback.HomeItemListener
import goel.interview.skills.fragments.dictionary.DictionaryFragment
import goel.interview.skills.fragments.puzzle.PuzzleTipsFragment
import goel.interview.skills.fragments.question_answer.QuestionsAnswersFragment
import goel.interview.skills.fragments.quiz.QuizAptitudeFragment
import goel.interview.skills.model.FloatingMenu
import goel.interview.skills.model.HomeItems
import goel.interview.skills.utility.Constants
import goel.interview.skills.utility.Utility

class HomeFragmentNew : BaseFragment(), View.OnClickListener, FloatingMenuListener, HomeItemListener {


    /**
     * Stays null if the fragment has no context when setAdapter runs, because it is built inside
     * context?.let; every later use goes through ?. so a null adapter just skips refreshes.
     */
    private var mHomeAdapter: HomeAdapterNew? = null
    /**
     * Backing list for the home grid; it is created empty in setAdapter and given to the adapter
     * before setItemsToList adds the nine entries.
     */
    private var mItemList: ArrayList<HomeItems>? = null
    var mMenuAdapter: FloatingMenuAdapter? = null
    /**
     * Backing list for the overlay menu, filled with six entries whose ids 1 to 6 are the values
     * menuClickListener switches on.
     */
    var mMenuList: ArrayList<FloatingMenu>? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: setAdapter creates mItemList and mMenuList, and setItemsToList only adds
        // through ?., so filling first would silently add nothing to null lists.
        setAdapter()
        setListener()
        setItemsToList()
    }

    private fun setListener() {
        // The shadow and the menu layout share this fragment as their listener with the button, so
        // onClick tells them apart by view id.
        requireView().findViewById<FloatingActionButton>(R.id.fab)?.setOnClickListener(this)
        requireView().findViewById<View>(R.id.viewShadow)?.setOnClickListener(this)
        requireView().findViewById<View>(R.id.layoutFloating)?.setOnClickListener(this)
    }

    private fun setAdapter() {
        mItemList = ArrayList()
        // Two columns, so the nine home items form five rows.
        requireView().findViewById<RecyclerView>(R.id.recyclerHome)?.layoutManager =
            GridLayoutManager(activity, 2)
        mHomeAdapter = context?.let { HomeAdapterNew(it, mItemList, this) }
        requireView().findViewById<RecyclerView>(R.id.recyclerHome)?.adapter = mHomeAdapter

        mMenuList = ArrayList()
        requireView().findViewById<RecyclerView>(R.id.recyclerFloatMenu)?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Unlike the home adapter, this one is built even when context is null, and the nullable
        // context is passed straight through.
        mMenuAdapter = FloatingMenuAdapter(context, mMenuList, this)
        requireView().findViewById<RecyclerView>(R.id.recyclerFloatMenu)?.adapter = mMenuAdapter
    }

    private fun setItemsToList() {
        // The ids given here, 1 to 9, are the keys itemClickListener uses to pick a destination,
        // so reordering or renumbering entries changes where each tile leads.
        mItemList?.add(
            HomeItems(
                1,
                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_formula_green) },
                "Formula's"
            )
        )
        mItemList?.add(
            HomeItems(
                2,
                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_appti) },
                "Aptitude"
            )
        )
        mItemList?.add(
            HomeItems(
                3,
                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_computer_sci) },
                "Question/Answer"
            )
        )
        mItemList?.add(
            HomeItems(
                4,
                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_skills) },
                "Soft Skills"
            )
        )
        mItemList?.add(
            HomeItems(
                5,
                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_puzl) },
                "Puzzles"
            )
        )
        mItemList?.add(
            HomeItems(
                6,
                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_quiz) },
                "Quizes"
            )
        )
        mItemList?.add(
            HomeItems(
                7,
                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_tips) },
                "GK"
            )
        )
        mItemList?.add(
            HomeItems(
                8,
                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_current) },
                "Tips"
            )
        )
        mItemList?.add(
            HomeItems(
                9,
                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_general) },
                "Dictionary"
            )
        )
        // A single full refresh after all nine adds, since the list was attached to the adapter
        // while still empty.
        mHomeAdapter?.notifyDataSetChanged()

        mMenuList?.add(
            FloatingMenu(
                1,
                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_share) },
                "Share"
            )
        )
        mMenuList?.add(
            FloatingMenu(
                2,
                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_write) },
                "Write Us"
            )
        )
        mMenuList?.add(
            FloatingMenu(
                3,
                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_fb) },
                "Like on Facebook"
            )
        )
        mMenuList?.add(
            FloatingMenu(
                4,
                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_insta) },
                "Follow on Instagram"
            )
        )
        mMenuList?.add(
            FloatingMenu(
                5,
                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_rate) },
                "Rate Us"
            )
        )
        mMenuList?.add(
            FloatingMenu(
                6,
                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_update) },
                "Update"
            )
        )
        // Same single refresh for the menu list after its six entries are added.
        mMenuAdapter?.notifyDataSetChanged()
    }

    private fun flotingHandling() {
        Log.e("Floating Button", "Clicked")

        // isShown is true only when the view and all its ancestors are visible, so a hidden menu
        // or a hidden parent both lead to the opening branch.
        val relMenu = requireView().findViewById<View>(R.id.layoutFloating)
        if (relMenu != null && relMenu.isShown) {
            closeFloatingMenu()
        } else {
            // The open state is kept in a shared static flag as well as in view visibility;
            // closeFloatingMenu clears it, so both paths keep it in step.
            Constants.IS_FLOATING_MENU = true
            rotateFabForward()
            requireView().findViewById<View>(R.id.layoutFloating)?.visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.viewShadow)?.visibility = View.VISIBLE
            // The fall-down layout animation is attached to the menu list right after it is made
            // visible, so the entries animate in as the menu appears.
            showAnimation()
        }
    }


    fun closeFloatingMenu() {
        // Every close path runs through here (shadow tap, menu layout tap, second button tap, menu
        // choice), so the flag, both views and the button rotation reset together.
        Constants.IS_FLOATING_MENU = false
        requireView().findViewById<View>(R.id.viewShadow)?.visibility = View.GONE
        requireView().findViewById<View>(R.id.layoutFloating)?.visibility = View.GONE
        rotateFabBackward()
    }

    fun rotateFabForward() {
        // Rotation is absolute, so repeated calls leave the button at 70 degrees rather than
        // adding up; the overshoot interpolator swings past the target briefly within the 300 ms,
        // and withLayer uses a hardware layer for the length of the animation.
        ViewCompat.animate(requireView().findViewById(R.id.fab) as FloatingActionButton)
            .rotation(70.0f)
            .withLayer()
            .setDuration(300)
            .setInterpolator(OvershootInterpolator())
            .start()
    }

    fun rotateFabBackward() {
        // Returns the button to 0 degrees with the same timing and overshoot, undoing
        // rotateFabForward whatever angle it reached.
        ViewCompat.animate(requireView().findViewById(R.id.fab) as FloatingActionButton)
            .rotation(0.0f)
            .withLayer()
            .setDuration(300)
            .setInterpolator(OvershootInterpolator())
            .start()
    }

    fun showAnimation() {
        val controller: LayoutAnimationController =
            AnimationUtils.loadLayoutAnimation(context, R.anim.layout_anim_falldown)
        requireView().findViewById<RecyclerView>(R.id.recyclerFloatMenu)?.layoutAnimation =
            controller
    }

    private fun getParent(): DashboardActivity {
        return activity as DashboardActivity
    }

    override fun onClick(v: View?) {
        // A null view or any other id falls through the when and does nothing.
        when (v?.id) {
            R.id.fab -> {
                flotingHandling()
            }
            R.id.viewShadow, R.id.layoutFloating -> {
                closeFloatingMenu()
            }
        }
    }

    override fun menuClickListener(menuId: Int?) {
        // The overlay is closed before the action runs, so it is already dismissed when the user
        // comes back from the launched app; a null or unknown id still closes it.
        closeFloatingMenu()
        when {
            menuId == 1 -> {
                shareApp()
            }
            menuId == 2 -> {
                sendEmail()
            }
            menuId == 3 -> {
                openFBPage()
            }
            menuId == 4 -> {
                openInstagramAccount()
            }
            // Both "Rate Us" (id 5) and "Update" (id 6) lead to checkForUpdate, which opens the
            // store page.
            menuId == 5 -> {
                checkForUpdate()
            }
            menuId == 6 -> {
                checkForUpdate()
            }
        }
    }

    override fun itemClickListener(id: Int?, itemName: String?) {
        // Each branch builds a new fragment and hands it to gotoFragment; an id outside 1 to 9, or
        // null, does nothing.
        if (id == 1) {  //formula/Inner View

            val formulaFrag = InnerViewFragment()
            val bundleTabLayout = Bundle()
            formulaFrag.arguments = bundleTabLayout

            // The string is put after the bundle is already set as arguments; this works because
            // setArguments keeps the same Bundle instance, so later puts are still seen by the
            // fragment.
            bundleTabLayout.putString(Constants.WHICH_SCREEN, Constants.FORMULA)
            gotoFragment(formulaFrag, true)
        } else if (id == 2) {  //Aptitude
            val aptitudeFrag = QuizAptitudeFragment()
            val aptiBundleTabLayout = Bundle()
            aptiBundleTabLayout.putString(Constants.WHICH_QUIZ_LIST, "appti")
            aptitudeFrag.arguments = aptiBundleTabLayout
            gotoFragment(aptitudeFrag, true)
        } else if (id == 3) {  //Question-Answer
            // Question/Answer passes no arguments; instead the category is saved through
            // Utility.saveValue before navigating.
            Utility.saveValue(activity, Constants.CATEGORY, Constants.INTERVIEW_QUES)
            gotoFragment(
                InterviewQuestionAnswerFragment(),
                true
            )
        } else if (id == 4) {  //Soft Skills

            // Soft Skills, Puzzles and Tips all use PuzzleTipsFragment and differ only in the
            // WHICH_CATAGORY string ("softskills", "puzzles", "tips").
            val skillsFrag = PuzzleTipsFragment()
            val skillsBundleTabLayout = Bundle()
            skillsBundleTabLayout.putString(Constants.WHICH_CATAGORY, "softskills")
            skillsFrag.arguments = skillsBundleTabLayout
            gotoFragment(skillsFrag, true)
        } else if (id == 5) {  //Puzzles

            val puzzlesFrag = PuzzleTipsFragment()
            val puzzlesBundleTabLayout = Bundle()
            puzzlesBundleTabLayout.putString(Constants.WHICH_CATAGORY, "puzzles")
            puzzlesFrag.arguments = puzzlesBundleTabLayout
            gotoFragment(puzzlesFrag, true)

        } else if (id == 6) { // Quiz

            val quizFrag = InnerViewFragment()
            val bundleTabLayout = Bundle()
            quizFrag.arguments = bundleTabLayout

            bundleTabLayout.putString(Constants.WHICH_SCREEN, Constants.QUIZ)
            gotoFragment(quizFrag, true)

        } else if (id == 7) { //GK
            val gkFrag = QuestionsAnswersFragment()
            // GK both saves the category through Utility.saveValue and passes "gk" under
            // WHICH_LIST.
            Utility.saveValue(activity, Constants.CATEGORY, Constants.GK)
            val gkBundleTabLayout = Bundle()
            gkBundleTabLayout.putString(Constants.WHICH_LIST, "gk")
            gkFrag.arguments = gkBundleTabLayout
            gotoFragment(gkFrag, true)

        } else if (id == 8) { //Tips
            val tipsFrag = PuzzleTipsFragment()
            val tipsBundleTabLayout = Bundle()
            tipsBundleTabLayout.putString(Constants.WHICH_CATAGORY, "tips")
            tipsFrag.arguments = tipsBundleTabLayout
            gotoFragment(tipsFrag, true)
        } else if (id == 9) { //Dictionary
            gotoFragment(DictionaryFragment(), true)
        }
    }

    private fun shareApp() {
        // The store URL is appended straight after the share message, so any spacing between them
        // has to come from the string resource.
        val linkText = resources.getString(R.string.share_msg) + Constants.PLAY_STORE_URL
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, linkText)
        // Wrapping the intent in a chooser shows the app picker each time instead of using a
        // remembered default share target.
        startActivity(
            Intent.createChooser(
                sendIntent,
                resources.getString(R.string.share_choser_title)
            )
        )
    }

    private fun sendEmail() {
        // ACTION_SENDTO with a mailto URI limits the receivers to apps that handle mailto, and the
        // address comes from the URI rather than an extra.
        val intent = Intent(
            Intent.ACTION_SENDTO,
            Uri.fromParts("mailto", Constants.FEEDBACK_EMAIL, null)
        )
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            resources.getString(R.string.feedback)
        )
        startActivity(Intent.createChooser(intent, resources.getString(R.string.send_email)))
    }

    private fun checkForUpdate() {
        // Offline, a no-internet toast is shown and no intent is started.
        if (Utility.isOnline(context)) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PLAY_STORE_URL)))
        } else {
            Utility.showToast(
                context,
                resources.getString(R.string.no_internet)
            )
        }
    }

    private fun openFBPage() {
        // The online check comes first, so offline users get the toast whether or not the Facebook
        // app is installed.
        if (!Utility.isOnline(context)) {
            Utility.showToast(
                context,
                resources.getString(R.string.no_internet)
            )
            return
        }
        val packageManager = activity?.packageManager
        var versionCode = 0
        try {
            // getPackageInfo throws NameNotFoundException when the Facebook package is not
            // installed, which sends control to the catch and its web URL; if there is no
            // activity, packageManager is null, versionCode stays 0 and the else branch runs.
            val info = packageManager?.getPackageInfo("com.facebook.katana", 0)
            versionCode = info?.versionCode ?: 0;
            // The installed app's versionCode is compared with a fixed threshold; both branches
            // open Constants.FB_PAGE_URL_SCHEME.
            if (versionCode >= 3002850) {
                // new fb app url
                val uri: Uri = Uri.parse(Constants.FB_PAGE_URL_SCHEME)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } else { // older versions of fb app
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(Constants.FB_PAGE_URL_SCHEME)
                    )
                )
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Opens the page as a plain web URL, which a browser can handle when the app is
            // absent.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(Constants.FB_PAGE_URL)
                )
            )
        }

    }

    private fun openInstagramAccount() {
        if (!Utility.isOnline(context)) {
            Utility.showToast(
                context,
                resources.getString(R.string.no_internet)
            )
            return
        }
        val uri: Uri = Uri.parse(Constants.INSTA_URL_SCHEME)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // setPackage limits the intent to the Instagram app, so if it is not installed
        // startActivity throws ActivityNotFoundException instead of resolving elsewhere.
        intent.setPackage("com.instagram.android")
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // The fallback intent has no package set, so any app that handles the web URL, such as
            // a browser, can open the account.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(Constants.INSTA_URL)
                )
            )
        }
    }

}
