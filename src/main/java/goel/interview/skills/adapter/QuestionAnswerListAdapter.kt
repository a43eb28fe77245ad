/*
 * Shows numbered questions in a RecyclerView as an accordion, where an open entry shows its
 * answer, bold text, a rounded header and an up arrow. Tapping the question text or the more icon
 * toggles the entry at the holder's current adapter position, and opening one entry closes every
 * other entry first. The open state is the isOpened flag inside each QuestionsAnswer object, so it
 * is shared with whoever else holds the list. After each toggle the whole list is rebound with
 * notifyDataSetChanged, and onBindViewHolder turns each flag into visibility and styling.
 */
package goel.interview.skills.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import goel.interview.skills.R
import goel.interview.skills.model.json_model.QuestionsAnswer

class QuestionAnswerListAdapter(var context: Context?, var questionsList: kotlin.collections.ArrayList<QuestionsAnswer>?) : RecyclerView.Adapter<QuestionAnswerListAdapter.MyViewHolder>() {

    /**
     * The holder is itself the click listener for both the question text and the more icon, and
     * both routes lead to the same toggle.
     */
    inner class MyViewHolder(view : View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        /**
         * These lookups run once per holder and are used for styling in onBindViewHolder;
         * bindItems looks the views up again on every bind.
         */
        val srNo = view.findViewById<TextView>(R.id.txtSrNo)
        val answer = view.findViewById<TextView>(R.id.txtAnswer)
        val question = view.findViewById<TextView>(R.id.txtQuestion)
        val imgMore = view.findViewById<ImageView>(R.id.imgMore)

        fun bindItems(items : QuestionsAnswer) {
            itemView.findViewById<TextView>(R.id.txtQuestion)?.text = items.question
            itemView.findViewById<TextView>(R.id.txtAnswer)?.text = items.answer

            itemView.findViewById<TextView>(R.id.txtQuestion)?.setOnClickListener (this)

            itemView.findViewById<ImageView>(R.id.imgMore)?.setOnClickListener (this)
        }

        override fun onClick(v: View?) {
            when(v?.id) {
                R.id.txtQuestion -> {
                    clickHandler()
                }
                R.id.imgMore -> {
                    clickHandler()
                }
            }
        }

        private fun clickHandler() {
            Log.e("adapterPosition","$adapterPosition")

            // adapterPosition is -1 (RecyclerView.NO_POSITION) while the holder is not tied to a
            // list position, such as during a removal, and the tap is then ignored.
            if (adapterPosition >= 0) {
                if (questionsList?.get(adapterPosition)?.isOpened == true) {
                    questionsList?.get(adapterPosition)?.isOpened = false
                } else {
                    // Every entry is closed before the tapped one opens: with entry 1 open,
                    // tapping entry 2 clears 1 and sets 2, so one answer stays visible.
                    for (i in 0 until (questionsList?.size ?: 0)) {
                        questionsList?.get(i)?.isOpened = false
                    }
                    questionsList?.get(adapterPosition)?.isOpened = true
                }
                // A full rebind is needed because the entry that was closed may sit in any other
                // visible row, not just the tapped one.
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_items, parent, false))
    }

    override fun getItemCount(): Int = questionsList?.size ?: 0

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val items =  questionsList?.get(position)
        if (items != null) {
            holder.bindItems(items)
        }
        // Numbering comes from the position, not the data, so the first row shows 1 and the
        // numbers shift when items move.
        holder.srNo?.text = "${position + 1}"

        // Both branches set every styled property, because a recycled holder still carries the
        // styling of the row it showed last; passing a null typeface in the closed branch also
        // drops the bold set here.
        if(items?.isOpened == true) {
            holder.answer?.visibility = View.VISIBLE
            holder.question?.setTypeface(holder.question?.typeface, Typeface.BOLD)
            holder.question?.setBackgroundResource(R.drawable.bg_top_rounded)
            holder.srNo?.setTypeface(holder.srNo?.typeface, Typeface.BOLD)
            holder.imgMore?.setImageResource(R.drawable.ic_arrow_up)
        } else {
            holder.answer?.visibility = View.GONE
            holder.question?.setTypeface(null, Typeface.NORMAL)
            holder.question?.setBackgroundResource(R.drawable.bg_shape)
            holder.srNo?.setTypeface(null, Typeface.NORMAL)
            holder.imgMore?.setImageResource(R.drawable.ic_down_arrow)
        }
    }
}
