/*
 * Shows each KHBVideoView's view as one ViewPager page. The view is added to the container when
 * its page is created and removed when the page is destroyed, and the view itself serves as the
 * page's key.
 */
package com.fenronix.khbuilib.ui.wm

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

/** One pager page per video layout. */
class VideoViewAdapter(private val views: ArrayList<KHBVideoView>) : PagerAdapter() {

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, any: Any): Boolean = view == any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position].view()
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }
}
