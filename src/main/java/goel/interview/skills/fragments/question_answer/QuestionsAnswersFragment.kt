/*
 * Shows one question list, chosen by the WHICH_LIST argument. That single key string sets the
 * title text and also names the asset whose JSON is read. onViewCreated wires the back button,
 * attaches a vertical layout manager and an adapter given mQuestionAnswerList, then parses the
 * asset with Gson. It copies each non-null entry into that list and notifies the adapter once.
 * setTitle and setListener go through requireView, so they must run only after onCreateView has
 * returned a view.
 */
package goel.interview.skills.fragments.question_answer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import goel.interview.skills.R
import goel.interview.skills.adapter.QuestionAnswerListAdapter
import goel.interview.skills.fragments.BaseFragment
import goel.interview.skills.model.json_model.QuestionAnswerResponse
import goel.interview.skills.model.json_model.QuestionsAnswer
import goel.interview.skills.utility.Constants
import goel.interview.skills.utility.Utility

import java.lang.reflect.Type

class QuestionsAnswersFragment  : BaseFragment() {

    /**
     * Vertical, non-reversed layout that is created in onViewCreated and stays null until then.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var listAdapter: QuestionAnswerListAdapter? = null
    /**
     * Handed to the adapter while empty and filled afterwards. It stays empty when the JSON cannot
     * be parsed into a response.
     */
    private var mQuestionAnswerList: ArrayList<QuestionsAnswer>? = null
    /**
     * Key string from the fragment arguments, used both to pick the title and as the asset name.
     * It is null if the argument is absent.
     */
    private var whichQuestionList : String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.display_list_fragment, container, false);

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utility.getValue(activity, Constants.CATEGORY, "")
        // With no arguments this stays null, so setTitle skips every branch and the asset read
        // receives a null name.
        whichQuestionList = arguments?.getString(Constants.WHICH_LIST)
        // Must follow view creation, since the title TextView is found through requireView.
        setTitle(whichQuestionList)
        setListener()
        mQuestionAnswerList = ArrayList()
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The adapter is built before any items exist. Entries added below only appear after
        // notifyDataSetChanged.
        listAdapter = QuestionAnswerListAdapter(activity, mQuestionAnswerList)
        requireView().findViewById<RecyclerView>(R.id.recyler)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyler)?.setAdapter(listAdapter)
        // The anonymous TypeToken subclass keeps the target type available to Gson at runtime.
        val listType: Type = object : TypeToken<QuestionAnswerResponse?>() {}.type
        // Gson returns null for null or empty JSON text, which is why the result is checked before
        // use.
        val questionAnswer = Gson().fromJson<QuestionAnswerResponse>(Utility.readJSONFromAsset(activity, whichQuestionList), listType)
        if(questionAnswer != null) {
            // A missing question_answer array counts as size 0, so the loop body never runs. For
            // example, 3 entries give indices 0, 1 and 2, and any null entry is skipped by let.
            for (index in 0 until (questionAnswer.question_answer?.size?: 0)) {
                questionAnswer.question_answer?.get(index)?.let { mQuestionAnswerList?.add(it) }
            }
            // Called once after all additions rather than per item, so the list redraws a single
            // time.
            listAdapter?.notifyDataSetChanged()
        }

    }

    // Shows the display name that belongs to the selected question list
    private fun setTitle(title : String?) {
        title?.let {
            // A key that matches no branch leaves the title text as the layout defines it.
            when(it) {
                "c_programming" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.C }
                "cpp" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.CPP}
                "auto_mobile" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.AUTO_MOBILE}
                "swift" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.SWIFT}
                "my_sql" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.MY_SQL}
                "android" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.ANDROID}
                "angular_js" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.ANGULAR}
                "dot_net" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.DOT_NET}
                "node" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.NODE}
                "php" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.PHP}
                "kotlin" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.KOTLIN}
                "objective_c" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.OBJECTIVE_C}
                "general" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.GENERAL}
                "gk" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.GK}
                "seo" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.SEO}
                "java" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.JAVA}
                "qa" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.QA}
                "agriculture" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.AGRICULTURE}
                "mechanical" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.MECHANICAL}
                "electrical" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.ELECTRICAL}
                "chemical" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.CHEMICAL}
                "electronics" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.ELECTRONICS}
                "mba_finance" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.FINANCE}
                "mba_marketing" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.MARKETING}
                "mba_general" -> { requireView().findViewById<TextView>(R.id.txtTitleBar)?.text = Constants.MBA_GENERAL}
            }
        }
    }

    /**
     * The back icon hands control to the activity's own back handling instead of managing
     * fragments here.
     */
    private fun setListener() {
        requireView().findViewById<ImageView>(R.id.imgBackBtn)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                activity?.onBackPressed()
            }

        })
    }
}
