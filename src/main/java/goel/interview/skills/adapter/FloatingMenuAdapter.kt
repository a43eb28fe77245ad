/*
 * Lists menu entries, each showing a name and a circle-cropped icon loaded with Glide, and reports
 * taps through a FloatingMenuListener. Binding reads the item at the given position and wires the
 * row's root layout to pass that item's menuId to the listener.
 */
package goel.interview.skills.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import goel.interview.skills.R
import goel.interview.skills.callback.FloatingMenuListener
import goel.interview.skills.model.FloatingMenu

class FloatingMenuAdapter(
    var context: Context?,
    private var list: ArrayList<FloatingMenu>?,
    var menuClickListener: FloatingMenuListener?
) : RecyclerView.Adapter<FloatingMenuAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_floating_menu, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(list?.get(position))
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: FloatingMenu?) {
            itemView.findViewById<TextView>(R.id.txtMenuName)?.text = item?.item

            // The icon is loaded only while a context is held; with a null context the image view
            // keeps whatever it showed before.
            context?.let {
                Glide.with(it).load(item?.icon).apply(RequestOptions.circleCropTransform())
                    .into(
                        itemView.findViewById<AppCompatImageView>(R.id.imgMenu)
                    )
            }

            // The listener is set again on every bind, so a recycled row reports the menuId of the
            // item it now shows, not an earlier one. With a null listener a tap does nothing.
            itemView.findViewById<ConstraintLayout>(R.id.constraintRoot)?.setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(view: View) {
                    menuClickListener?.let {
                        it.menuClickListener(item?.menuId)
                    }
                }

            })
        }
    }


}
