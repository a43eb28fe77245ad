/*
 * Shows a list of HomeItems in a RecyclerView, one item_home_new row each, with the item's name as
 * text and its icon loaded through Glide. A click anywhere on the row's root layout is reported to
 * the listener with that item's id and name. The context, list and listener are public mutable
 * properties, and nothing in this adapter calls a notify method, so replacing or editing the list
 * needs a notify call from the caller.
 */
package goel.interview.skills.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import goel.interview.skills.R
import goel.interview.skills.callback.HomeItemListener
import goel.interview.skills.model.HomeItems

import java.util.ArrayList

class HomeAdapterNew(var context: Context?, var items: ArrayList<HomeItems>?, var itemClickListener: HomeItemListener?) : RecyclerView.Adapter<HomeAdapterNew.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeAdapterNew.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_new, parent, false))
    }

    override fun onBindViewHolder(holder: HomeAdapterNew.ViewHolder, position: Int) {
        holder.bind(items?.get(position))
    }

    /**
     * A null list counts as empty, so no rows are bound; with a non-null list, onBindViewHolder
     * reads it by position without further checks.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    inner class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item : HomeItems?) {
            itemView.findViewById<AppCompatTextView>(R.id.txtItemName)?.text = item?.itemName
            // The icon is only requested while context is non-null; otherwise a recycled row keeps
            // whatever image its previous bind left in the ImageView.
            context?.let { Glide.with(it).load(item?.icon).into(itemView.findViewById<ImageView>(R.id.imgItem)) }

            // The listener is reattached on every bind, replacing the old one, so a recycled row
            // reports the item it currently shows; a null item reports null id and name.
            itemView.findViewById<ConstraintLayout>(R.id.constraintRoot)?.setOnClickListener {
                itemClickListener?.itemClickListener(item?.id,item?.itemName)
            }
        }
    }
}
