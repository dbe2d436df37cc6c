package com.fenronix.khbuilib.ui.wm

import android.view.View
import com.fenronix.khbuilib.ui.view.TabItem

/**
 * A menu tap goes to the room's IKHBMenu under the item's tag; a tab whose action went through flips its state.
 * Reload, orientation and show/off go to the room's own actions of those names.
 */
class ViewClickListener(private val menuManager: KHBMenuManager) : View.OnClickListener {

    override fun onClick(view: View) {
        val menu = view.tag as? String ?: return
        val listener = menuManager.iKHBMenu ?: return
        when (menu) {
            "reload" -> listener.onReload()
            "orientation" -> listener.onOrientation()
            // The item is in its status state while the toolbar is off: a tap switches it back on.
            "show_or_off" -> listener.onShowOrOff(!(view as TabItem).mIsDefault)
            else -> if (listener.onMenuAction(view, menu, "") && view is TabItem) view.setDefaultStatus(!view.mIsDefault)
        }
    }
}
