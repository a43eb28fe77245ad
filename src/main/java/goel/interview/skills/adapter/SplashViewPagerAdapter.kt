/*
 * Supplies the splash pages of a ViewPager, each one inflated from splash_item and filled with the
 * image, title and message of the SplashItem at its position. instantiateItem adds the page to the
 * container and returns the view itself as the page key. That is why isViewFromObject compares the
 * view with the key and destroyItem casts the key back to a View to remove it.
 */
package goel.interview.skills.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide

import goel.interview.skills.R
import goel.interview.skills.model.json_model.SplashItem

import java.util.ArrayList

class SplashViewPagerAdapter(context: Context?, imageList: ArrayList<SplashItem>?) : PagerAdapter() {

    private var context : Context? = context
    private var imageList  : ArrayList<SplashItem>? = imageList
    private var inflater: LayoutInflater? = LayoutInflater.from(context)

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val view: View?= inflater?.inflate(R.layout.splash_item, container, false)

        // Fails when the inflated page or its root constraint layout is missing
        view?.findViewById<ConstraintLayout>(R.id.constraintSplashRoot) as ConstraintLayout

        // The casts to non-null types throw if inflation returned null or the layout lacks one of
        // these views.
        val imgSlider = view?.findViewById<ImageView>(R.id.imgSplashSlider) as ImageView
        val txtTitle = view?.findViewById<TextView>(R.id.txtSplashTitle) as TextView
        val txtMsg = view?.findViewById<TextView>(R.id.txtSplashMsg) as TextView

        // getCount is taken from this same list, so the ViewPager only asks for positions within
        // its range.
        val splashTitle = imageList?.get(position)?.splashTitle
        val splashMsg = imageList?.get(position)?.splashMsg

        context?.let { Glide.with(it).load(imageList?.get(position)?.splashImage).into(imgSlider) }
        txtTitle.text = splashTitle
        txtMsg.text = splashMsg

        // Index 0 puts the new page first among the container's children; the ViewPager places
        // pages by their position, not by child order.
        container.addView(view, 0)
        return view!!
    }

    /**
     * A null list yields zero pages, so instantiateItem is never reached with it.
     */
    override fun getCount(): Int = imageList?.size ?: 0

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`
}
