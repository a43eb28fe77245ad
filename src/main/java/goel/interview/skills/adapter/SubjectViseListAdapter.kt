/*
 * Shows a list of MainListItem rows, each with an icon and a name, and navigates when a row's name
 * or forward arrow is clicked. Each view holder binds itself as the click listener, so both clicks
 * go through onClick to clickHandler. clickHandler matches the clicked item's itemName against
 * Constants values. Three names open their own category fragment. Any other name opens
 * QuestionsAnswersFragment with a WHICH_LIST string chosen by that name. All navigation goes
 * through openFragment, which replaces the host activity's container and pushes a back-stack
 * entry.
 */
package goel.interview.skills.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import goel.interview.skills.R
import goel.interview.skills.fragments.ComputerSciFragment
import goel.interview.skills.fragments.EngineeringFragment
import goel.interview.skills.fragments.MBAFragment
import goel.interview.skills.fragments.question_answer.QuestionsAnswersFragment
import goel.interview.skills.model.MainListItem
import goel.interview.skills.utility.Constants
import goel.interview.skills.utility.Utility

class SubjectViseListAdapter(
    var context: Context?,
    var mainItemList: ArrayList<MainListItem>?) : RecyclerView.Adapter<SubjectViseListAdapter.MyViewHolder>() {



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only so the layout params are resolved.
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.main_category_list_item,parent,false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // When mainItemList is null, nothing is bound, and a recycled row keeps whatever it last
        // showed.
        val itemsViewModel = mainItemList?.get(position)
        Utility.getValue(context,Constants.CATEGORY,"")
        if (itemsViewModel != null) {
            holder.bindItems(itemsViewModel)
        }
    }

    override fun getItemCount(): Int {
         // A null list counts as zero rows, so onBindViewHolder is never asked for a position.
         return mainItemList?.size?:0
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val itemName = itemView.findViewById<TextView>(R.id.txtItemName)
        val imgForword = itemView.findViewById<ImageView>(R.id.imgForword)

        fun bindItems(items: MainListItem) {
            // Views are looked up by id on every bind; a missing view is skipped through the safe
            // call. The holder is registered as the listener, so clicks reach onClick below.
            itemView.findViewById<ImageView>(R.id.imgIcon)?.setImageResource(items.icon)
            itemView.findViewById<TextView>(R.id.txtItemName)?.text = items.itemName
            itemView.findViewById<TextView>(R.id.txtItemName)?.setOnClickListener(this)
            itemView.findViewById<ImageView>(R.id.imgForword)?.setOnClickListener(this)
        }
        /**
         * Both the name and the arrow run the same handler; clicks from any other view id do
         * nothing.
         */
        override fun onClick(v: View?) {
            val id = v?.id
            when(id){
                R.id.imgForword->{
                    clickHandler()
                }
                R.id.txtItemName->{
                    clickHandler()
                }
            }
        }

        private fun clickHandler(){
            // Routing compares the displayed itemName string with Constants values, so a renamed
            // item changes which screen opens. Example: a MANAGEMENT item opens MBAFragment and is
            // named Constants.MBA on the back stack.
            if(mainItemList?.get(adapterPosition)?.itemName == Constants.MANAGEMENT){
                openFragment(MBAFragment(), Constants.MBA)
            }else if(mainItemList?.get(adapterPosition)?.itemName == Constants.ENGEENIERING){
                openFragment(EngineeringFragment(), Constants.ENGEENIERING)
            } else if(mainItemList?.get(adapterPosition)?.itemName == Constants.COMP_SCI){
                openFragment(ComputerSciFragment(), Constants.COMP_SCI)
            }
            else {

                // Reached for every name other than the three categories. If no branch below
                // matches, the bundle has no WHICH_LIST entry.
                val bundle = Bundle()
                val queAnsFragment = QuestionsAnswersFragment()
                queAnsFragment.arguments = bundle
                // Every question list uses Constants.GENERAL as its back-stack name, whatever
                // subject was chosen.
                openFragment(queAnsFragment, Constants.GENERAL)

                // The arguments bundle is filled after the transaction is queued; the fragment reads it later
                if(mainItemList?.get(adapterPosition)?.itemName==Constants.GENERAL){
                    // Example: an item named Constants.JAVA reaches the JAVA branch and stores
                    // "java" under WHICH_LIST. The branches are tested in order and only the first
                    // match writes.
                    bundle.putString(Constants.WHICH_LIST, "general")
                }else if(mainItemList?.get(adapterPosition)?.itemName== Constants.C){
                    bundle.putString(Constants.WHICH_LIST, "c_programming")
                }else if(mainItemList?.get(adapterPosition)?.itemName== Constants.CPP){
                    bundle.putString(Constants.WHICH_LIST, "cpp")
                }else if(mainItemList?.get(adapterPosition)?.itemName== Constants.JAVA){
                    bundle.putString(Constants.WHICH_LIST, "java")
                }else if(mainItemList?.get(adapterPosition)?.itemName== Constants.ANDROID){
                    bundle.putString(Constants.WHICH_LIST, "android")
                }else if(mainItemList?.get(adapterPosition)?.itemName== Constants.KOTLIN){
                    bundle.putString(Constants.WHICH_LIST, "kotlin")
                }else if(mainItemList?.get(adapterPosition)?.itemName== Constants.OBJECTIVE_C){
                    bundle.putString(Constants.WHICH_LIST, "objective_c")
                }else if(mainItemList?.get(adapterPosition)?.itemName== Constants.SWIFT){
                    bundle.putString(Constants.WHICH_LIST, "swift")
                }else if(mainItemList?.get(adapterPosition)?.itemName== Constants.DOT_NET){
                    bundle.putString(Constants.WHICH_LIST, "dot_net")
                }else if(mainItemList?.get(adapterPosition)?.itemName== Constants.NODE){
                    bundle.putString(Constants.WHICH_LIST, "node")
                }else if(mainItemList?.get(adapterPosition)?.itemName== Constants.ANGULAR){
                    bundle.putString(Constants.WHICH_LIST, "angular_js")
                }else if(mainItemList?.get(adapterPosition)?.itemName== Constants.PHP){
                    bundle.putString(Constants.WHICH_LIST, "php")
                }else if(mainItemList?.get(adapterPosition)?.itemName== Constants.MY_SQL){
                    bundle.putString(Constants.WHICH_LIST, "my_sql")
                }else if(mainItemList?.get(adapterPosition)?.itemName== Constants.SEO){
                    bundle.putString(Constants.WHICH_LIST, "seo")
                }else if(mainItemList?.get(adapterPosition)?.itemName== Constants.QA){
                    bundle.putString(Constants.WHICH_LIST, "qa")
                }

                /*Manaagement*/
                else if(mainItemList?.get(adapterPosition)?.itemName== Constants.MBA_GENERAL){
                    bundle.putString(Constants.WHICH_LIST, "mba_general")
                }else if(mainItemList?.get(adapterPosition)?.itemName== Constants.FINANCE){
                    bundle.putString(Constants.WHICH_LIST, "mba_finance")
                }else if(mainItemList?.get(adapterPosition)?.itemName== Constants.MARKETING){
                    bundle.putString(Constants.WHICH_LIST, "mba_marketing")
                }

                /*Engineering*/
                else if(mainItemList?.get(adapterPosition)?.itemName== Constants.ELECTRICAL){
                    bundle.putString(Constants.WHICH_LIST, "electrical")
                }else if(mainItemList?.get(adapterPosition)?.itemName== Constants.ELECTRONICS){
                    bundle.putString(Constants.WHICH_LIST, "electronics")
                }else if(mainItemList?.get(adapterPosition)?.itemName== Constants.MECHANICAL){
                    bundle.putString(Constants.WHICH_LIST, "mechanical")
                }else if(mainItemList?.get(adapterPosition)?.itemName== Constants.CHEMICAL){
                    bundle.putString(Constants.WHICH_LIST, "chemical")
                }

            }
        }
        /**
         * The context must be a FragmentActivity with a view whose id is R.id.container. Four
         * animations are set: enter, exit, pop-enter and pop-exit. addToBackStack lets Back
         * restore the previous fragment. commitAllowingStateLoss also commits after the activity's
         * state is saved, and the transaction may then be lost on restore.
         */
        private fun openFragment(fragment: Fragment,name: String) {
            val activity = context as FragmentActivity
            activity.supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in_reverse, R.anim.anim_out_reverse)
                .addToBackStack(name)
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss()
        }
    }
}
