/*
 * Shows a tabbed pager with one page per letter from a to z. Each page is an AlphabetFragment that
 * is told its letter through its arguments. The pager is filled first, and the tab strip is then
 * bound to that same pager, so the tabs are built from pages already in place. The pages are held
 * by the child fragment manager.
 */
package goel.interview.skills.fragments.dictionary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import goel.interview.skills.R
import goel.interview.skills.adapter.ViewPagerAdapter
import goel.interview.skills.fragments.BaseFragment
import goel.interview.skills.utility.Constants

class DictionaryFragment : BaseFragment(){

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dictionary,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pager is looked up by id here and again on the next line. If the layout has no tab
        // layout, the next line does nothing.
        setupViewPager(requireView().findViewById(R.id.viewPager))
        requireView().findViewById<TabLayout>(R.id.tabLayout)?.setupWithViewPager(requireView().findViewById(R.id.viewPager))
    }

    private fun setupViewPager(viewPager : ViewPager?) {
        // The adapter is null when the fragment has no activity. Every page add is then skipped
        // and the pager gets a null adapter. The pages belong to this fragment, so a recreated
        // view gets its own pages and not those of the pager it replaced.
        val adapter = if(activity!= null && activity!!.supportFragmentManager!=null)  ViewPagerAdapter(childFragmentManager) else null

        // One page per letter of the alphabet
        navigateToWordFragment("a", adapter)
        navigateToWordFragment("b", adapter)
        navigateToWordFragment("c", adapter)
        navigateToWordFragment("d", adapter)
        navigateToWordFragment("e", adapter)
        navigateToWordFragment("f", adapter)
        navigateToWordFragment("g", adapter)
        navigateToWordFragment("h", adapter)
        navigateToWordFragment("i", adapter)
        navigateToWordFragment("j", adapter)
        navigateToWordFragment("k", adapter)
        navigateToWordFragment("l", adapter)
        navigateToWordFragment("m", adapter)
        navigateToWordFragment("n", adapter)
        navigateToWordFragment("o", adapter)
        navigateToWordFragment("p", adapter)
        navigateToWordFragment("q", adapter)
        navigateToWordFragment("r", adapter)
        navigateToWordFragment("s", adapter)
        navigateToWordFragment("t", adapter)
        navigateToWordFragment("u", adapter)
        navigateToWordFragment("v", adapter)
        navigateToWordFragment("w", adapter)
        navigateToWordFragment("x", adapter)
        navigateToWordFragment("y", adapter)
        navigateToWordFragment("z", adapter)


        // All 26 pages are added before the adapter is handed to the pager. When the adapter is
        // null, the pager is given no adapter.
        viewPager?.adapter = adapter
    }

    /**
     * Each call makes a new AlphabetFragment whose arguments carry the letter under
     * Constants.SERACH_ALPHABET, so the page can read the letter back after it is recreated. The
     * same letter is also passed to addFragment. With a null adapter, the fragment is built and
     * then dropped.
     */
    private fun navigateToWordFragment(alphabet: String, adapter: ViewPagerAdapter?) {
        val alphabetFragment = AlphabetFragment()
        val bundle = Bundle()
        bundle.putString(Constants.SERACH_ALPHABET, alphabet)
        alphabetFragment.arguments = bundle
        adapter?.addFragment(alphabetFragment, alphabet)
    }


}
