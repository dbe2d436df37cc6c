package com.fenronix.khbuilib.ui.view

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.fenronix.khbuilib.R

/**
 * A menu tab: a word under an image. It shows its default image while mIsDefault is true and its
 * status image otherwise; a bound tab (the same item in the other orientation's menu) follows.
 */
class TabItem(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    var mIsDefault = true
        private set
    private var mDefaultImage = R.drawable.shape_tab_default
    private var mStatusImage = R.drawable.shape_tab_status
    private var mBindView: TabItem? = null

    init {
        gravity = Gravity.CENTER
        refresh()
    }

    fun bindView(view: TabItem) {
        mBindView = view
    }

    fun setDefaultStatus(isDefault: Boolean) {
        mIsDefault = isDefault
        refresh()
        if (mBindView?.mIsDefault != isDefault) {
            mBindView?.setDefaultStatus(isDefault)
        }
    }

    fun setDefaultImage(@DrawableRes res: Int) {
        mDefaultImage = res
        refresh()
    }

    fun setStatusImage(@DrawableRes res: Int) {
        mStatusImage = res
        refresh()
    }

    private fun refresh() {
        setCompoundDrawablesWithIntrinsicBounds(0, if (mIsDefault) mDefaultImage else mStatusImage, 0, 0)
    }
}
