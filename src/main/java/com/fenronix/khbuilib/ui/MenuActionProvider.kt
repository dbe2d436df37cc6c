/*
 * Creates a MenuActionListener bound to the given activity each time invoke() is called.
 */
package com.fenronix.khbuilib.ui

import kotlin.jvm.functions.Function0

internal class MenuActionProvider(val activity: NoTouchKHBActivity) : Function0<MenuActionListener> {
    override fun invoke(): MenuActionListener = MenuActionListener(this)
}
