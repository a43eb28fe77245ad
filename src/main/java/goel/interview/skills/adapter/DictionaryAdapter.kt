/*
 * Shows English–Hindi word pairs in a RecyclerView and narrows them with a text filter. tempList
 * holds the list given at construction, and every search reads from it. dictionaryList is what
 * gets displayed, and publishResults swaps it out. getItemCount, getItemViewType and
 * onBindViewHolder all read dictionaryList, so each filter pass redraws the whole list from the
 * new results.
 */
package goel.interview.skills.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import goel.interview.skills.R
import goel.interview.skills.model.json_model.DictionaryData

class DictionaryAdapter(
    private var context: Context?,
    private var dictionaryList: ArrayList<DictionaryData>?
) : RecyclerView.Adapter<DictionaryAdapter.MyViewHolder>(), Filterable {

    private val VIEW_TYPE_WORD = 1
    private val VIEW_TYPE_EMPTY = 2


    /**
     * Kept as one instance, so getFilter returns the same Filter on every call.
     */
    private var filterData: FilterData? = FilterData()
    /**
     * Keeps the constructor's list as the search source. publishResults reassigns dictionaryList
     * but never tempList, so later searches still see every word.
     */
    private var tempList: ArrayList<DictionaryData>? = dictionaryList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val view: View

        if (viewType == VIEW_TYPE_WORD) {
            view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_dictionary, parent, false)
        } else {
            view =
                LayoutInflater.from(parent.context).inflate(R.layout.no_result_found, parent, false)
        }

        return MyViewHolder(
            view
        )
    }


    override fun getItemCount(): Int {
        // An empty list still shows a single "no result" row
        return if (dictionaryList?.size == 0) 1
        else dictionaryList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // The position is ignored: the type depends only on whether the displayed list is empty,
        // which matches the single row getItemCount reports in that case.
        return if (dictionaryList?.isEmpty() == true) VIEW_TYPE_EMPTY
        else VIEW_TYPE_WORD
    }


    override fun getFilter(): Filter {
        return filterData as Filter
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // Binding is skipped for an empty list, because position 0 then exists only for the
        // no-result row, which gets no data.
        if (dictionaryList?.size ?: 0 > 0) {
            Log.e("position", position.toString() + "")
            dictionaryList?.let {
                it[position]?.let { it1 ->
                    holder.bindItems(
                        it1
                    )
                }
            }
        }
    }


    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindItems(items: DictionaryData) {

            Log.e("eng", items.english + "")

            itemView.findViewById<TextView>(R.id.txtEnglish)?.text = items.english
            itemView.findViewById<TextView>(R.id.txtHindi)?.text = items.hindi

        }

    }

    private inner class FilterData : Filter() {

        override fun performFiltering(constraint: CharSequence): FilterResults {
            val searchString = constraint.toString().toLowerCase()

            val results = FilterResults()
            //If searchString is blank try to return full list
            if (searchString.trim().isEmpty()) {
                results.values = tempList
                results.count = tempList?.size ?: 0
                return results
            } else {
                //If searchString is anything else filter data accordingly and return the list

                val filteredList = ArrayList<DictionaryData>()

                // Matching is a case-insensitive substring test on the English word: the query
                // "App" becomes "app" and keeps both "Apple" and "Pineapple".
                for (i in 0..(tempList?.size!! - 1)) {

                    if ((tempList?.get(i)?.english?.toLowerCase() ?: "").toLowerCase()
                            .contains(searchString)
                    ) {
                        tempList?.get(i)?.let { filteredList.add(it) }
                    }
                }

                // A query that matches nothing still returns one placeholder entry. So a non-blank
                // search never leaves the list empty, and the placeholder is shown through the
                // word layout rather than the no-result layout.
                if (filteredList.isEmpty()) {
                    filteredList.add(DictionaryData("Not Found", ""))
                }

                results.values = filteredList
                results.count = filteredList.size
            }

            return results
        }

        override fun publishResults(charSequence: CharSequence, results: FilterResults) {

            dictionaryList = results.values as ArrayList<DictionaryData>
            notifyDataSetChanged()

        }

    }
}
