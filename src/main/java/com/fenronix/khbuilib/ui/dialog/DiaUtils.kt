/*
 * A single, lazily created instance builds the room's prompts. Most prompts go through show, which
 * configures a DialogTips with the given block, records it and shows it under a tag on the
 * fragment manager. release later closes any recorded prompts still added and forgets them all.
 * The exit confirmation differs: it is a plain Dialog that is built, returned unshown and never
 * recorded, so release does not close it.
 */
package com.fenronix.khbuilib.ui.dialog

import android.app.Dialog
import android.content.Context
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.DialogMultilingualSettingListener
import com.fenronix.khbuilib.ui.OnDialogFullStateTipsClickListener
import com.fenronix.khbuilib.ui.dialog.listener.OnBtnClickL

/** The meeting room's prompts: leave/end, reconnect, join audio, centre tips and the multilingual setting. */
class DiaUtils private constructor() {
    /**
     * Every DialogTips shown since the last release, including ones already dismissed; entries
     * leave only when release runs.
     */
    private val shown = arrayListOf<DialogTips>()

    private fun show(fm: FragmentManager, tag: String, build: DialogTips.() -> Unit) {
        val dialog = DialogTips().apply(build)
        shown.add(dialog)
        dialog.show(fm, tag)
    }

    fun showDialogMultilingualSetting(fm: FragmentManager, listener: DialogMultilingualSettingListener) {
        show(fm, "DialogMultilingualSetting") {
            messageRes = R.string.tips_multilingual_setting
            backRes = R.string.opt_cancel
            // The sure button calls confirm and the cancel button calls onBack. The sure button
            // keeps the layout's own text because neither sureText nor sureRes is set here.
            onSure = { listener.confirm() }
            onBack = { listener.onBack() }
        }
    }

    /**
     * Up to three buttons in a row (an empty text hides one); each runs its listener, and a button
     * with none just closes the dialog. The caller shows the returned dialog.
     */
    fun showExitConfConfirm(context: Context, text1: String, text2: String, text3: String,
                            l1: OnBtnClickL?, l2: OnBtnClickL?, l3: OnBtnClickL?): Dialog {
        val dialog = Dialog(context)
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_exit_conf, null)
        // Pairs each button id with its text and listener so all three are handled alike; for
        // example, an empty text3 leaves two visible buttons.
        listOf(Triple(R.id.tvExitBtn1, text1, l1), Triple(R.id.tvExitBtn2, text2, l2), Triple(R.id.tvExitBtn3, text3, l3)).forEach { (id, text, l) ->
            root.findViewById<TextView>(id).apply {
                this.text = text
                visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                setOnClickListener {
                    // The dialog is dismissed before the listener runs, so a listener does not
                    // need to close it, though it still receives it.
                    dialog.dismiss()
                    l?.onBtnClick(dialog)
                }
            }
        }
        dialog.setContentView(root)
        return dialog
    }

    fun showDialogFullStateTips(fm: FragmentManager, tag: String, msg: String, btnText: String, listener: OnDialogFullStateTipsClickListener) {
        show(fm, tag) {
            message = msg
            // An empty button text falls back to the reconnect label; any other text is shown as
            // given.
            if (btnText.isEmpty()) sureRes = R.string.tips_reconnect else sureText = btnText
            // Both listener forms are called, the tagged one first with null data, so an
            // implementer that overrides either one hears the tap.
            onSure = {
                listener.onFullStateDialogTipClick(tag, null)
                listener.onDialogFullStateTipsClick()
            }
        }
    }

    fun showJoinAudioTips(fm: FragmentManager, listener: View.OnClickListener) {
        show(fm, "JoinAudioTips") {
            messageRes = R.string.tips_join_audio
            sureRes = R.string.tips_join_audio_sure
            backRes = R.string.opt_cancel
            // The tapped sure-button view is passed on as the click's view.
            onSure = { listener.onClick(it) }
        }
    }

    fun showCenterTips(fm: FragmentManager, msg: String) {
        // Only a message and the layout's sure button are shown; there is no back button because
        // backRes stays 0.
        show(fm, "CenterTips") { message = msg }
    }

    /** Closes every prompt still open (the room is closing). */
    fun release() {
        // isAdded skips prompts already dismissed or never attached. Dismissing with state loss
        // allowed lets this run even after the host has saved its state.
        shown.filter { it.isAdded }.forEach { it.dismissAllowingStateLoss() }
        shown.clear()
    }

    companion object {
        const val TIP_CONNECTING = "TIP_CONNECTING"
        private val INSTANCE by lazy { DiaUtils() }

        @JvmStatic
        fun getInstance(): DiaUtils = INSTANCE
    }
}
