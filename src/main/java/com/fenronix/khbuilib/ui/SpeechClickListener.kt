/*
 * Starts speech recognition in zh-CN on every click, passing a new SpeechCompletedListener that
 * logs through this listener's activity.
 */
package com.fenronix.khbuilib.ui

import android.view.View
import com.fenronix.khbuilib.ui.wm.SpeechManager

internal class SpeechClickListener(val activity: NoTouchKHBActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        SpeechManager.getInstance().start(SpeechCompletedListener(this), "zh-CN")
    }
}
