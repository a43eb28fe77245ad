/*
 * Shows formulas as an expandable list: each row has a 1-based number, a title, and a description
 * that is visible only while the item is open. Open state lives in each model's isOpened flag, so
 * onBindViewHolder redraws purely from the data. Taps on the title or the arrow go through
 * clickHandler, which edits those flags and calls notifyDataSetChanged to rebind every row.
 */
package goel.interview.skills.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import goel.interview.skills.R
import goel.interview.skills.model.json_model.FormulaModel

class FormulaListAdapter(
    var context: Context?,
    var formulaList: ArrayList<FormulaModel>?
) : RecyclerView.Adapter<FormulaListAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_items, parent, false)
        )
    }

    override fun getItemCount(): Int {
        Log.e("adapter size", formulaList?.size.toString() + "")
        return formulaList?.size ?: 0
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        Log.e("bind view size", formulaList?.size.toString() + "")
        // The context is cast to FragmentActivity for every color lookup, so the adapter must be
        // built with a FragmentActivity context or binding throws a ClassCastException.
        holder.desc?.setTextColor(
            ContextCompat.getColor(
                this.context as FragmentActivity,
                R.color.purple
            )
        )
        holder.title?.setTextColor(
            ContextCompat.getColor(
                this.context as FragmentActivity,
                R.color.purple
            )
        )
        holder.srNo?.setTextColor(
            ContextCompat.getColor(
                this.context as FragmentActivity,
                R.color.purple
            )
        )
        holder.imgMore?.setColorFilter(
            ContextCompat.getColor(
                this.context as FragmentActivity,
                R.color.purple
            ), PorterDuff.Mode.SRC_IN
        )

        val data = formulaList?.get(position)

        data?.let { holder.bindItems(it) }
        // Numbering follows the position, so position 0 shows "1".
        holder.srNo?.text = "${position + 1}"
        if (data?.isOpened == true) {
            holder.desc?.visibility = View.VISIBLE
            // Bold keeps the view's current typeface family, while the closed branch passes null
            // and so falls back to the default typeface.
            holder.title?.setTypeface(holder.title.typeface, Typeface.BOLD)
            holder.title?.setBackgroundResource(R.drawable.bg_top_rounded)
            holder.srNo?.setTypeface(holder.srNo.typeface, Typeface.BOLD)
            holder.imgMore?.setImageResource(R.drawable.ic_arrow_up)
        } else {
            // Both branches set every view property because rows are recycled; leaving one out
            // would carry an open row's look into a closed one.
            holder.desc?.visibility = View.GONE

            holder.title?.setTypeface(null, Typeface.NORMAL)
            holder.title?.setBackgroundResource(R.drawable.bg_shape)
            holder.srNo?.setTypeface(null, Typeface.NORMAL)
            holder.imgMore?.setImageResource(R.drawable.ic_down_arrow)
        }

    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val srNo: TextView? = itemView.findViewById(R.id.txtSrNo)
        val desc: TextView? = itemView.findViewById(R.id.txtAnswer)
        val title: TextView? = itemView.findViewById(R.id.txtQuestion)
        val imgMore: ImageView? = itemView.findViewById(R.id.imgMore)

        fun bindItems(items: FormulaModel) {

            Log.e("title", items.title + "")

            itemView.findViewById<TextView>(R.id.txtQuestion).text = items.title
            itemView.findViewById<TextView>(R.id.txtAnswer).text = items.desc

            // Both clickable views share this holder as their listener. The position is read at
            // click time from adapterPosition rather than captured here, so a row that has moved
            // still toggles the right item.
            itemView.findViewById<TextView>(R.id.txtQuestion)?.setOnClickListener(this)
            itemView.findViewById<ImageView>(R.id.imgMore)?.setOnClickListener(this)

        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.txtQuestion -> {
                    clickHandler()
                }
                R.id.imgMore -> {
                    clickHandler()
                }
            }
        }

        // Toggles the clicked item; opening one item closes all the others
        private fun clickHandler() {
            Log.e("adapterPosition", adapterPosition.toString() + "")
            // adapterPosition is negative (NO_POSITION) when the holder has no current position,
            // such as while it is being removed, so such clicks are ignored.
            if (adapterPosition >= 0) {
                if (formulaList?.get(adapterPosition)?.isOpened == true) {
                    formulaList?.get(adapterPosition)?.isOpened = false
                } else {
                    // Example: with item 1 open, tapping item 2 clears every flag and then opens
                    // item 2. Tapping item 2 again only clears it, leaving nothing open.
                    for (i in 0 until (formulaList?.size ?: 0)) {
                        formulaList?.get(i)?.isOpened = false
                    }
                    formulaList?.get(adapterPosition)?.isOpened = true
                }
                notifyDataSetChanged()
            }
        }
    }

}
