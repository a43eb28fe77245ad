/*
 * Shows a vertical list of interview question-and-answer categories under a title bar, with a back
 * icon. onViewCreated creates an empty list and passes it to SubjectViseListAdapter. It attaches
 * that adapter to the RecyclerView, sets the title, then appends the three category items and
 * wires the back icon.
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

class InterviewQuestionAnswerFragment : BaseFragment() {
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var mQuestionAnswerTopicList: ArrayList<MainListItem>? = null
    private var questionAnswerTopicAdapter: SubjectViseListAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:
    Bundle?): View? {
        return inflater.inflate(R.layout.main_category_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh list is made each time the view is created, so returning to this fragment
        // rebuilds three entries instead of adding more.
        mQuestionAnswerTopicList = ArrayList()
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        questionAnswerTopicAdapter = SubjectViseListAdapter(activity, mQuestionAnswerTopicList)
        // requireView is safe to call here because the view returned from onCreateView is already
        // attached to the fragment.
        val title = requireView().findViewById<TextView>(R.id.txtTitleBar)
        title.text = resources?.getString(R.string.interview_question_answer)
        val rcylCategoryList = view?.findViewById<RecyclerView>(R.id.rcylMainList)
        rcylCategoryList?.layoutManager = layoutManager
        rcylCategoryList?.adapter = questionAnswerTopicAdapter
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
     * The insertion order is the display order: general, engineering, management.
     */
    private fun addItemsInList() {
        mQuestionAnswerTopicList?.add(MainListItem(R.drawable.ic_general, Constants.GENERAL))
        mQuestionAnswerTopicList?.add(MainListItem(R.drawable.ic_engineering, Constants.ENGEENIERING))
        mQuestionAnswerTopicList?.add(MainListItem(R.drawable.ic_management, Constants.MANAGEMENT))
    }
}
