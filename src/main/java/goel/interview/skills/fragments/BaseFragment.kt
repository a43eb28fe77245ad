/*
 * Gives fragments a shared base that stores the hosting activity in onCreate and the root view in
 * onViewCreated. gotoFragment uses the stored activity's fragment manager to swap a fragment into
 * R.id.container, so it does nothing until onCreate has run. The update callback only logs here,
 * and subclasses may override it.
 */
package goel.interview.skills.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import goel.interview.skills.R
import goel.interview.skills.callback.IUpdateListener

open class BaseFragment : Fragment(), IUpdateListener {
    /**
     * Stays null until onCreate runs; while it is null, every safe call in gotoFragment becomes a
     * no-op.
     */
    private var mActivity: FragmentActivity? = null
    private var mContent: View? = null
    private var mBaseFragment: BaseFragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = activity
        mBaseFragment = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContent = view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e("destrroy","base")

    }


    override fun update( msg: String?, title: String?, notiTtpe: String?, imgUrl: String?) {
        Log.e("update","base")

    }

    fun gotoFragment(fragment: Fragment, addToBackStack: Boolean) {
        // The class simple name is used as both the back stack entry name and the fragment tag, so
        // replacing with ComputerSciFragment tags it "ComputerSciFragment".
        val tag = fragment.javaClass.simpleName
        val mManager = mActivity?.supportFragmentManager
        val mTransaction = mManager?.beginTransaction()
      mTransaction?.setCustomAnimations(
            R.anim.anim_in,
            R.anim.anim_out,
            R.anim.anim_in_reverse,
            R.anim.anim_out_reverse
        )
        if (addToBackStack) {
            mTransaction?.addToBackStack(tag)
        }
        // replace removes whatever fragment is in R.id.container. commitAllowingStateLoss still
        // commits after state is saved, but the change may be lost on restore.
        mTransaction?.replace(R.id.container, fragment, tag)?.commitAllowingStateLoss()
    }
}
