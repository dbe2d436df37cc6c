/*
 * Options can be set before or after the view exists: setOptContent stores a copy of the list, and
 * showItems draws rows only once a root view is inflated, while onCreateView redraws from the
 * stored list. Each row tap and setClickContent hand the chosen OptItem to the listener together
 * with this dialog, and the listener decides whether to dismiss it. Only the cancel row and
 * ClickCancle close the dialog directly.
 */
package com.fenronix.khbuilib.ui

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.fenronix.khbuilib.R

/** The options offered for a user or a device of the user list; a pick goes to the listener. */
class DialogUserListOpt : CompatBaseDialogFragment() {
    /**
     * Window width in pixels, applied in onStart; 0 or less keeps the layout's own width.
     */
    private var width = 0
    private val mOptItems = arrayListOf<OptItem>()
    private var mListener: OnOptClickListener? = null
    /**
     * Held only for the caller, for example for a listener to read back through getExtraData; this
     * class never reads it.
     */
    private var mExtraData: Any? = null
    private var mRootView: View? = null

    interface OnOptClickListener {
        fun OnClick(dialog: DialogFragment, optItem: OptItem)
    }

    fun setWidth(width: Int) {
        this.width = width
    }

    fun setOptContent(items: ArrayList<OptItem>) {
        mOptItems.clear()
        mOptItems.addAll(items)
        showItems()
    }

    fun setListener(listener: OnOptClickListener) {
        mListener = listener
    }

    fun setExtraData(data: Any?) {
        mExtraData = data
    }

    fun getExtraData(): Any? = mExtraData

    /** Picks the option whose label is content, as a tap on it would. */
    fun setClickContent(content: String) {
        // Only the first option whose label matches exactly is picked. With no match or no
        // listener nothing happens, and the dialog stays open either way.
        mOptItems.find { it.getContent() == content }?.let { mListener?.OnClick(this, it) }
    }

    fun ClickCancle() {
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.dialog_user_list_opt, container, false)
        mRootView?.findViewById<TextView>(R.id.tvOptCancel)?.setOnClickListener { dismiss() }
        showItems()
        return mRootView
    }

    override fun onStart() {
        super.onStart()
        if (width > 0) dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the root makes showItems, and so setOptContent, skip drawing until onCreateView
        // inflates a new view and redraws.
        mRootView = null
    }

    private fun showItems() {
        val list = mRootView?.findViewById<LinearLayout>(R.id.llOptItems) ?: return
        list.removeAllViews()
        for (item in ArrayList(mOptItems)) {
            // Each row is inflated without attaching and then added by addView, so the row
            // layout's root must be a TextView or the cast fails.
            val row = LayoutInflater.from(list.context).inflate(R.layout.item_user_list_opt, list, false) as TextView
            row.text = item.getContent()
            row.setOnClickListener { mListener?.OnClick(this, item) }
            list.addView(row)
        }
    }
}
