/*
 * Builds a new MessageListenerImpl tied to the activity on each invoke() call.
 */
package com.fenronix.khbuilib.ui

import kotlin.jvm.functions.Function0

internal class MessageListenerProvider(val activity: NoTouchKHBActivity) : Function0<MessageListenerImpl> {
    override fun invoke(): MessageListenerImpl = MessageListenerImpl(this)
}
