/*
 * A GridLayoutManager that hands its four constructor arguments straight to the parent and adds no
 * behavior of its own.
 */
package com.fenronix.khbuilib.ui.view.recyclerview.layoutmanager

import android.content.Context
import android.support.v7.widget.GridLayoutManager

class MyGridLayoutManager(context: Context?, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout)
