package com.fenronix.khbuilib.chat

import com.fenronix.media.handlers.dcenter.bean.ChatEventData

/** The room's chat: every message of this meeting, and how many arrived since the chat was last opened. */
class ChatData private constructor() {
    val chatMsgList: MutableList<ChatEventData> = arrayListOf()

    fun clear() {
        chatMsgList.clear()
        unReadNum = 0
    }

    companion object {
        @JvmStatic
        var unReadNum = 0

        private val instance = ChatData()

        @JvmStatic
        fun get(): ChatData = instance
    }
}
