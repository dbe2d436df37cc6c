package com.fenronix.khbuilib.ui.view.recyclerview.layoutmanager

import android.support.v7.widget.RecyclerView

/**
 * Turns a horizontally scrolling list into pages one list-width wide: a drag settles on the nearest
 * page, scrollToPosition(page) jumps to a page, and every page change is reported.
 */
class PagingScrollHelper {

    interface onPageChangeListener {
        fun onPageChange(index: Int)
    }

    private var recyclerView: MyRecyclerView? = null
    private var listener: onPageChangeListener? = null
    private var offsetX = 0
    private var currentPage = 0

    fun setOnPageChangeListener(listener: onPageChangeListener) {
        this.listener = listener
    }

    fun setUpRecycleView(recyclerView: MyRecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                offsetX += dx
            }

            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && rv.width > 0) {
                    val page = (offsetX + rv.width / 2) / rv.width
                    if (page * rv.width != offsetX) rv.smoothScrollBy(page * rv.width - offsetX, 0)
                    if (page != currentPage) {
                        currentPage = page
                        listener?.onPageChange(page)
                    }
                }
            }
        })
    }

    /** Starts over from the first page, as after the list's layout manager was replaced. */
    fun updateLayoutManger() {
        offsetX = 0
        currentPage = 0
        recyclerView?.scrollToPosition(0)
    }

    fun scrollToPosition(page: Int) {
        val rv = recyclerView ?: return
        if (page < 0 || page > pageCount(rv) - 1) return
        if (rv.width > 0) rv.scrollBy(page * rv.width - offsetX, 0)
        currentPage = page
        listener?.onPageChange(page)
    }

    private fun pageCount(rv: RecyclerView): Int {
        val range = rv.computeHorizontalScrollRange()
        return if (rv.width > 0 && range > 0) (range + rv.width - 1) / rv.width else Int.MAX_VALUE
    }
}
