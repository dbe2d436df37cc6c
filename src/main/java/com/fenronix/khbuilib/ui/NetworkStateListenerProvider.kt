/*
 * Yields a fresh NetworkStateListenerImpl for the activity each time invoke() runs.
 */
package com.fenronix.khbuilib.ui

import kotlin.jvm.functions.Function0

internal class NetworkStateListenerProvider(val activity: NoTouchKHBActivity) : Function0<NetworkStateListenerImpl> {
    override fun invoke(): NetworkStateListenerImpl = NetworkStateListenerImpl(this)
}
