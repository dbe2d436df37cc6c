/*
 * getItemOffsets reserves size pixels after each child, below it in a vertical list and to its
 * right otherwise, and onDraw paints a rectangle into exactly that gap. Any orientation other than
 * 0 counts as horizontal. Before initConfig runs, it draws 1 px gaps in a vertical list with the
 * Paint's default colour.
 */
package com.fenronix.khbuilib.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/** A line of [size] px between the rows of a list, in [color]; orientation 0 = vertical list. */
class RecyclerViewDivider : RecyclerView.ItemDecoration() {

    private var orientation = 0
    private var size = 1
    private val paint = Paint()

    fun initConfig(context: Context, orientation: Int, size: Int, color: Int) {
        this.orientation = orientation
        this.size = size
        paint.color = color
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every child gets the gap, the last one included; for example, size 2 in a vertical list
        // adds 2 px under each row.
        if (orientation == 0) outRect.set(0, 0, 0, size) else outRect.set(0, 0, size, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only children that are currently laid out are drawn, so the loop cost follows the
        // visible rows.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (orientation == 0) {
                // The rectangle spans the child from its left to its right edge and from its
                // bottom down to bottom plus size, which fills the reserved gap.
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + size).toFloat(), paint)
            } else {
                c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + size).toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }
}
