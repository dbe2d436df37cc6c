package com.fenronix.khbuilib.engine

/** Title, text and icon of the notification shown while a meeting runs in the background. */
class KHBNotificationConfig(val title: String, val content: String, val icon: Int)
