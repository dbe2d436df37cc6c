/*
 * Callers set the fields before show, and onCreateView reads them once to fill the layout, so
 * changes made after the view exists are not shown. For both the message and the sure button, a
 * text takes precedence over a resource id. Each button dismisses the dialog before its callback
 * runs.
 */
package com.fenronix.khbuilib.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.CompatBaseDialogFragment

/** A message with a confirm button and, when given, a back button; DiaUtils shows the room's tips with it. */
class DialogTips : CompatBaseDialogFragment() {
    var message: String? = null
    var messageRes = 0
    var sureText: String? = null
    var sureRes = 0
    var backRes = 0
    var onSure: ((View) -> Unit)? = null
    var onBack: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.dialog_tips, container, false)
        // A caller must set message or messageRes; with neither set, getString is asked for
        // resource id 0.
        root.findViewById<TextView>(R.id.tvTipsMessage).text = message ?: getString(messageRes)
        root.findViewById<TextView>(R.id.tvTipsSure).apply {
            // With no sureText and sureRes 0, the button keeps whatever text the layout gives it.
            if (sureText != null) text = sureText else if (sureRes != 0) setText(sureRes)
            setOnClickListener { v ->
                dismiss()
                onSure?.invoke(v)
            }
        }
        root.findViewById<TextView>(R.id.tvTipsBack).apply {
            // backRes 0 hides the back button entirely; any other id both shows the button and
            // sets its text.
            visibility = if (backRes == 0) View.GONE else View.VISIBLE
            if (backRes != 0) setText(backRes)
            setOnClickListener {
                dismiss()
                onBack?.invoke()
            }
        }
        return root
    }
}
