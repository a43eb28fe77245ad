/*
 * Shows the dictionary entries for one letter, with a search box that filters them. The letter
 * arrives in the fragment arguments. onViewCreated creates the presenter, binds an empty adapter
 * to mDictionaryList and then asks the presenter for the data. The result comes back through
 * onDictionaryResponse, which refills that same list from the matching letter group of the
 * Dictionary and refreshes the adapter. Text typed in the search box goes to the adapter's filter
 * and also shows or hides the clear icon.
 */
package goel.interview.skills.fragments.dictionary

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import goel.interview.skills.R
import goel.interview.skills.adapter.DictionaryAdapter
import goel.interview.skills.fragments.BaseFragment
import goel.interview.skills.model.json_model.Dictionary
import goel.interview.skills.model.json_model.DictionaryData
import goel.interview.skills.utility.Constants

class AlphabetFragment : BaseFragment(), IDictionary.View, TextWatcher {
    /**
     * Expected to be a single lowercase letter "a" to "z"; any other value, or null, leaves the
     * list empty.
     */
    private var whichDicList: String? = null
    private lateinit var presenter: DictionaryPresenterImp

    /**
     * setAdapter hands this list instance to the adapter, so onDictionaryResponse clears and
     * refills it in place instead of swapping in a new list.
     */
    private var mDictionaryList: ArrayList<DictionaryData>? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var mDictionaryAdapter: DictionaryAdapter? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_dictionary_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter receives this fragment as its IDictionary.View, which is how
        // onDictionaryResponse gets called.
        presenter = DictionaryPresenterImp(this)

        whichDicList = arguments?.getString(Constants.SERACH_ALPHABET)


        requireView().findViewById<EditText>(R.id.edtSearchWord)?.addTextChangedListener(this)

        // Setting empty text fires afterTextChanged, which clears the filter and hides the cross.
        requireView().findViewById<ImageView>(R.id.imgCross)?.setOnClickListener {
            requireView().findViewById<EditText>(R.id.edtSearchWord)?.setText("")
        }

        // Must come before getDictionaryList so the list and adapter exist when the response is
        // delivered.
        setAdapter()


        presenter.getDictionaryList(activity, whichDicList)

    }

    private fun setAdapter() {
        mDictionaryList = ArrayList()
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        mDictionaryAdapter = DictionaryAdapter(activity, mDictionaryList)
        requireView().findViewById<RecyclerView>(R.id.recyclerDictionary)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerDictionary)?.adapter = mDictionaryAdapter
    }

    override fun onDictionaryResponse(response: Dictionary?) {
        // The list is cleared rather than appended to, so a repeated response replaces the entries
        // instead of duplicating them.
        if (mDictionaryList == null)
            mDictionaryList = ArrayList()
        else
            mDictionaryList?.clear()
        whichDicList?.let {

            // Each branch copies the Dictionary property named after the letter, for example "c"
            // adds response.c. A null response or a null letter group adds nothing.
            when (it) {
                "a" -> {
                    response?.a?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "b" -> {
                    response?.b?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "c" -> {
                    response?.c?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "d" -> {
                    response?.d?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "e" -> {
                    response?.e?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "f" -> {
                    response?.f?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "g" -> {
                    response?.g?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "h" -> {
                    response?.h?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "i" -> {
                    response?.i?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "j" -> {
                    response?.j?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "k" -> {
                    response?.k?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "l" -> {
                    response?.l?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "m" -> {
                    response?.m?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "n" -> {
                    response?.n?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "o" -> {
                    response?.o?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "p" -> {
                    response?.p?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "q" -> {
                    response?.q?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "r" -> {
                    response?.r?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "s" -> {
                    response?.s?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "t" -> {
                    response?.t?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "u" -> {
                    response?.u?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "v" -> {
                    response?.v?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "w" -> {
                    response?.w?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "x" -> {
                    response?.x?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "y" -> {
                    response?.y?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
                "z" -> {
                    response?.z?.let {
                        mDictionaryList?.addAll(it)
                    }
                }
            }
        }
        // Runs even when nothing was added, so a cleared list is redrawn as empty.
        mDictionaryAdapter?.notifyDataSetChanged()
    }


    override fun afterTextChanged(s: Editable?) {
        // Matching is done by the adapter's filter, and an empty text is passed through as well.
        mDictionaryAdapter?.filter?.filter(s)

        // The cross is hidden only for an empty, non-null text; a null Editable falls into the
        // else branch and shows it.
        if (s != null && s.isEmpty()) {
            requireView().findViewById<ImageView>(R.id.imgCross)?.visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.imgCross)?.visibility = View.VISIBLE

        }
    }

    /**
     * No work is needed before or during a change; these stay empty only because TextWatcher
     * requires them.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
