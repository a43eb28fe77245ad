// Stand-in for the CirclePageIndicator of the ViewPagerIndicator library, whose served build is
// an apklib for the old support ViewPager and cannot take androidx's. It draws one dot per page
// of the pager's adapter, fills the current one and follows page changes.
package com.viewpagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class CirclePageIndicator(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var viewPager: ViewPager? = null
    private val radius = 4 * resources.displayMetrics.density
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = radius / 3
        color = Color.GRAY
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }

    fun setViewPager(pager: ViewPager) {
        viewPager = pager
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = invalidate()
        })
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pager = viewPager ?: return
        val count = pager.adapter?.count ?: 0
        val gap = radius * 3
        val startX = (width - gap * (count - 1)) / 2f
        for (page in 0 until count) {
            val x = startX + page * gap
            canvas.drawCircle(x, height / 2f, radius, if (page == pager.currentItem) fillPaint else strokePaint)
        }
    }
}
