/*
 * Displays formulas loaded from the JSON asset named by the WHICH_LIST argument. onViewCreated
 * reads that argument and sets the title from it. It then attaches an adapter over an empty list
 * and parses the asset with Gson into a FormulaResponse. Finally it copies the formulas into the
 * list and tells the adapter to rebind. The argument is required: if it is missing, the !! throws
 * before the list is built.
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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import goel.interview.skills.R
import goel.interview.skills.adapter.FormulaListAdapter
import goel.interview.skills.model.json_model.FormulaModel
import goel.interview.skills.model.json_model.FormulaResponse
import goel.interview.skills.utility.Constants
import goel.interview.skills.utility.Utility
import java.lang.reflect.Type

class FormulaFragment : BaseFragment() {
    private var mFormulaList: ArrayList<FormulaModel>? = null
    private var formulaListAdapter: FormulaListAdapter? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Holds one value used twice: as the asset name passed to readJSONFromAsset and as the key
     * that picks the title.
     */
    private var whichFormulaList: String? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.display_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is set before the argument is read, so the back button still gets its
        // listener even if the argument check then throws.
        setListener()
        whichFormulaList = arguments?.getString(Constants.WHICH_LIST)

        // Throws NullPointerException when the arguments bundle or the WHICH_LIST key is absent.
        setTitle(whichFormulaList!!)

        mFormulaList = ArrayList()
        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        formulaListAdapter = FormulaListAdapter(activity, mFormulaList)

        requireView().findViewById<RecyclerView>(R.id.recyler)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyler)?.adapter = formulaListAdapter
        // The anonymous TypeToken captures the target type for Gson; for a plain class this
        // resolves to FormulaResponse itself.
        val listType: Type = object : TypeToken<FormulaResponse?>() {}
            .type
        val gson = Gson()
        // The argument names the JSON asset holding the formulas
        val formulaResponse: FormulaResponse? = gson.fromJson(
            Utility.readJSONFromAsset(activity, whichFormulaList),
            listType
        )
        // If the asset text is null or empty, Gson returns null and this block is skipped, which
        // leaves an empty list on screen.
        formulaResponse?.let {
            // When formulas is null the range is 0 until 0, so nothing is added. For three
            // formulas, indices 0, 1 and 2 are appended in order.
            for (i in 0 until (formulaResponse.formulas?.size ?: 0)) {
                mFormulaList?.add(
                    formulaResponse.formulas!![i]
                )
            }
            // The list was attached empty, so the adapter has to be told to rebind once the items
            // are in.
            formulaListAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Only these four asset names set a title; any other name leaves the layout's own title text.
     */
    private fun setTitle(list: String) {
        if (list == "formula_math") {
            requireView().findViewById<TextView>(R.id.txtTitleBar).text =
                Constants.MATHEMETICS_OPR
        } else if (list == "formula_blood_rel") {
            requireView().findViewById<TextView>(R.id.txtTitleBar).text = Constants.BLOOD_REL
        } else if (list == "formula_train_problems") {
            requireView().findViewById<TextView>(R.id.txtTitleBar).text = Constants.TRAIN_PRO
        } else if (list == "formula_series_pattren") {
            requireView().findViewById<TextView>(R.id.txtTitleBar).text = Constants.SERIES_PATTREN
        }
    }

    /**
     * This uses imgBackBtn from display_list_fragment rather than imgBack. There is no safe call,
     * so the layout must contain that id.
     */
    private fun setListener() = requireView().findViewById<ImageView>(R.id.imgBackBtn).setOnClickListener { activity?.onBackPressed() }

}
