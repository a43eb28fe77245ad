/*
 * Shows a vertical list of management topics under a title bar, with a back icon that defers to
 * the activity. onViewCreated builds an empty list, gives it to SubjectViseListAdapter and
 * attaches that adapter to the RecyclerView before filling the list and wiring the back icon.
 */
package goel.interview.skills.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import goel.interview.skills.R
import goel.interview.skills.adapter.SubjectViseListAdapter
import goel.interview.skills.model.MainListItem
import goel.interview.skills.utility.Constants

import java.util.ArrayList

class MBAFragment : BaseFragment() {
    private var mMBAItemList: ArrayList<MainListItem>? = null
    private var mbaAdapter: SubjectViseListAdapter? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:
    Bundle?): View? {
        return inflater.inflate(R.layout.main_category_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is recreated along with the view, so coming back to this screen does not stack
        // duplicate entries.
        mMBAItemList = ArrayList()
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        mbaAdapter = SubjectViseListAdapter(activity, mMBAItemList)
        val txtTitle = view?.findViewById<TextView>(R.id.txtTitleBar)
        // The title is a string resource, while the item labels below are constants.
        txtTitle?.text = resources?.getString(R.string.management)
        val rcylCategoryList = view?.findViewById<RecyclerView>(R.id.rcylMainList)
        rcylCategoryList?.layoutManager = layoutManager
        rcylCategoryList?.adapter = mbaAdapter
        addItemsInList()
        setListeners()
    }

    private fun setListeners() {
        val imgViewBack = view?.findViewById<ImageView>(R.id.imgBack)
        imgViewBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.onBackPressed()
            }
        })
    }

    /**
     * Three entries in display order; the marketing entry reuses the management icon.
     */
    private fun addItemsInList() {
        mMBAItemList?.add(MainListItem(R.drawable.ic_general, Constants.MBA_GENERAL))
        mMBAItemList?.add(MainListItem(R.drawable.ic_finance, Constants.FINANCE))
        mMBAItemList?.add(MainListItem(R.drawable.ic_management, Constants.MARKETING))
    }
}
