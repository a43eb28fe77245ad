/*
 * Shows a fixed vertical list of computer-science subjects. onViewCreated first records "compSci"
 * as the current category and creates an empty list, which it hands to the adapter. It then
 * attaches the layout manager and adapter to the RecyclerView. Only after that does it fill the
 * list and set up the back button. The fill runs in the same call, before the first layout pass,
 * and makes no notify call.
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
import goel.interview.skills.utility.Utility

class ComputerSciFragment : BaseFragment() {
    private var mComputerSciItemList: ArrayList<MainListItem>? = null
    private var computerSciAdapter: SubjectViseListAdapter? = null
    private var layoutManager: RecyclerView.LayoutManager? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.main_category_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stores the category under Constants.CATEGORY before any of the list setup runs.
        Utility.saveValue(activity, Constants.CATEGORY, "compSci")

        mComputerSciItemList = ArrayList()

        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The adapter gets the list while it is still empty; addItemsInList adds the entries later
        // in this method.
        computerSciAdapter = SubjectViseListAdapter(activity, mComputerSciItemList)

        requireView().findViewById<TextView>(R.id.txtTitleBar).text =
            resources.getString(R.string.computer_sci)

        // The RecyclerView is looked up by id twice. The safe calls mean a missing id quietly
        // leaves the list without a manager or adapter.
        requireView().findViewById<RecyclerView>(R.id.rcylMainList)?.layoutManager =
            layoutManager
        requireView().findViewById<RecyclerView>(R.id.rcylMainList)?.adapter =
            computerSciAdapter

        addItemsInList()
        setListeners()
    }

    /**
     * The back image hands off to the activity's back handling. That handling pops the fragment
     * back stack entry if gotoFragment added one.
     */
    private fun setListeners() = requireView().findViewById<ImageView>(R.id.imgBack)?.setOnClickListener {
            activity?.onBackPressed()
        }


    /**
     * The order of the adds is the display order: fourteen entries, from C first to QA last. Each
     * entry pairs a drawable with a label from Constants.
     */
    private fun addItemsInList() {
        mComputerSciItemList?.add(MainListItem(R.drawable.ic_c_programming, Constants.C))
        mComputerSciItemList?.add(MainListItem(R.drawable.ic_cpp, Constants.CPP))
        mComputerSciItemList?.add(MainListItem(R.drawable.ic_java, Constants.JAVA))
        mComputerSciItemList?.add(MainListItem(R.drawable.ic_android, Constants.ANDROID))
        mComputerSciItemList?.add(MainListItem(R.drawable.ic_kotlin, Constants.KOTLIN))
        mComputerSciItemList?.add(MainListItem(R.drawable.ic_objective_c, Constants.OBJECTIVE_C))
        mComputerSciItemList?.add(MainListItem(R.drawable.ic_swift, Constants.SWIFT))
        mComputerSciItemList?.add(MainListItem(R.drawable.ic_dot_net, Constants.DOT_NET))
        mComputerSciItemList?.add(MainListItem(R.drawable.ic_php, Constants.PHP))
        mComputerSciItemList?.add(MainListItem(R.drawable.ic_node, Constants.NODE))
        mComputerSciItemList?.add(MainListItem(R.drawable.ic_angular, Constants.ANGULAR))
        mComputerSciItemList?.add(MainListItem(R.drawable.ic_mysql, Constants.MY_SQL))
        mComputerSciItemList?.add(MainListItem(R.drawable.ic_seo, Constants.SEO))
        mComputerSciItemList?.add(MainListItem(R.drawable.ic_qa, Constants.QA))
    }

}
