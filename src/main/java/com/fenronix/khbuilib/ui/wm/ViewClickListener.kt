package com.fenronix.khbuilib.ui.wm

import android.view.View
import com.fenronix.khbuilib.ui.view.TabItem

/** A menu tap goes to the room's IKHBMenu under the item's tag; a tab whose action went through flips its state. */
class ViewClickListener(private val menuManager: KHBMenuManager) : View.OnClickListener {

    override fun onClick(view: View) {
        val menu = view.tag as? String ?: return
        if (menuManager.iKHBMenu?.onMenuAction(view, menu, "") == true && view is TabItem) {
            view.setDefaultStatus(!view.mIsDefault)
        }
    }
}
