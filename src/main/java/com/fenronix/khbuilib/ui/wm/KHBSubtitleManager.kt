package com.fenronix.khbuilib.ui.wm

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.utils.SPUtils

/** The subtitle bar: the listening language and the last recognized or translated lines. */
class KHBSubtitleManager(private val context: Context, private val viewStub: ViewStub) {

    private val lines = ArrayList<String>()

    private val view: View by lazy {
        viewStub.layoutResource = R.layout.view_khb_subtitle
        viewStub.inflate()
    }

    fun open() {
        view.visibility = View.VISIBLE
    }

    fun close() {
        lines.clear()
        view.findViewById<TextView>(R.id.mTvSubtitle).text = ""
        view.visibility = View.GONE
    }

    /** Shows the language chosen in the multilingual setting. */
    fun addLanguage() {
        open()
        view.findViewById<TextView>(R.id.mTvSubtitleLanguage).text =
            SPUtils.getString(context.applicationContext, "key_s_self_language", "简体中文")
    }

    fun addTranslateContent(nickname: String?, text: String?, language: String?) {
        open()
        lines.add("$nickname: $text")
        while (lines.size > MAX_LINES) lines.removeAt(0)
        view.findViewById<TextView>(R.id.mTvSubtitle).text = lines.joinToString("\n")
    }

    /** Lifts the bar above the menu while the menu shows. */
    fun setToolMenuState(isShow: Boolean) {
        view.translationY = if (isShow) -context.resources.getDimension(R.dimen.khb_menu_height) else 0f
    }

    companion object {
        const val MAX_LINES = 3
    }
}
