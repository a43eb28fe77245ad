/*
 * Shows the fixed list of engineering branches, using the same layout and adapter as the subject
 * list. Setup follows the same order: empty list, then adapter, then RecyclerView wiring, then
 * filling, then the back button. Unlike ComputerSciFragment, it saves no category. Its title comes
 * from Constants.ENGEENIERING rather than from a string resource.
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

class EngineeringFragment : BaseFragment() {
    private var mEngineeringTopicList: ArrayList<MainListItem>? = null
    private var mEngineeringTopicAdapter: SubjectViseListAdapter? = null
    private var layoutManager: RecyclerView.LayoutManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.main_category_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new list is created each time a view is created, so a rebuilt view starts empty rather
        // than adding duplicate entries.
        mEngineeringTopicList = ArrayList()

        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        mEngineeringTopicAdapter =
            SubjectViseListAdapter(activity, mEngineeringTopicList)


        // The safe call means that if the layout has no txtTitleBar, the title is simply skipped.
        requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.ENGEENIERING
        requireView().findViewById<RecyclerView>(R.id.rcylMainList)?.layoutManager =
            layoutManager
        requireView().findViewById<RecyclerView>(R.id.rcylMainList)?.adapter =
            mEngineeringTopicAdapter
        addItemsInList()
        setListeners()
    }

    /**
     * Pressing back returns to whatever is below on the back stack. If gotoFragment added no
     * entry, the activity itself handles back.
     */
    private fun setListeners() = requireView().findViewById<ImageView>(R.id.imgBack)
        ?.setOnClickListener { activity?.onBackPressed() }


    /**
     * Five branches in display order, with computer science first and chemical last.
     */
    private fun addItemsInList() {
        mEngineeringTopicList?.add(MainListItem(R.drawable.ic_computer_science, Constants.COMP_SCI))
        mEngineeringTopicList?.add(MainListItem(R.drawable.ic_electrical, Constants.ELECTRICAL))
        mEngineeringTopicList?.add(MainListItem(R.drawable.ic_electronics, Constants.ELECTRONICS))
        mEngineeringTopicList?.add(MainListItem(R.drawable.ic_mechanical, Constants.MECHANICAL))
        mEngineeringTopicList?.add(MainListItem(R.drawable.ic_chemical, Constants.CHEMICAL))

    }
}
