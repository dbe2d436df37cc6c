package com.fenronix.khbuilib.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A text item of the meeting menu (room name, end button). */
class MenuText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TextView(context, attrs, defStyleAttr)
