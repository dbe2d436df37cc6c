/*
 * Lists the messages held in ChatData and sends typed text to the room. The adapter is given
 * ChatData's own list, so sendMessage only has to append to that list and call notifyMessages to
 * redraw. notifyMessages does nothing until onCreateView sets mRootView, and again after
 * onDestroyView clears it. setTitle is read in onCreateView and setWidth in onStart, so both must
 * be called before the dialog is shown.
 */
package com.fenronix.khbuilib.chat

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.CompatBaseDialogFragment
import com.fenronix.khbuilib.ui.ConfRoom
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation
import com.fenronix.media.handlers.dcenter.bean.ChatEventData

/** The room's chat: the messages of ChatData, and a field to send one to everybody in the room. */
class DialogUserChat : CompatBaseDialogFragment() {
    private var width = 0
    private var mRootView: View? = null
    private var title: String? = null

    /**
     * Built on first use, in onCreateView or notifyMessages, and then kept for the fragment's
     * life.
     */
    private val mAdapter by lazy {
        object : BaseQuickAdapter<ChatEventData, BaseViewHolder>(R.layout.item_chat_msg, ChatData.get().chatMsgList) {
            override fun convert(helper: BaseViewHolder, item: ChatEventData) {
                // A message whose sender id is the local user's gets the localized "me" label; any
                // other shows its nickname, or an empty name when that is null.
                val name = if (ConfRoom.getInstance().isSelf(item.from)) getString(R.string.chat_me) else item.nickname ?: ""
                helper.setText(R.id.tvChatName, name)
                helper.setText(R.id.tvChatText, item.text ?: "")
            }
        }
    }

    /**
     * Read only in onStart; 0 or less keeps the window's default size.
     */
    fun setWidth(width: Int) {
        this.width = width
    }

    /**
     * Read only in onCreateView; null keeps the layout's own title text.
     */
    fun setTitle(title: String?) {
        this.title = title
    }

    /** Sends message to the room and adds it to this side's list. */
    fun sendMessage(message: String) {
        // Empty or whitespace-only input is neither sent nor listed.
        if (message.isBlank()) return
        MsgSendTransferStation.getInstance().sendChat(message)
        val local = ConfRoom.getInstance().getLocalUser()
        // The sent text is added to the list here as well; with no local user, its id and nickname
        // are null.
        ChatData.get().chatMsgList.add(ChatEventData(local?.getID(), local?.getINickname(), message))
        notifyMessages()
    }

    /** Shows the messages that arrived while the chat is open. */
    fun notifyMessages() {
        // Without a view the message still sits in ChatData and appears when the view is next
        // created.
        if (mRootView == null) return
        mAdapter.notifyDataSetChanged()
        mRootView?.findViewById<RecyclerView>(R.id.mRVChat)?.scrollToPosition(ChatData.get().chatMsgList.size - 1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.dialog_user_chat, container, false)
        title?.let { mRootView?.findViewById<TextView>(R.id.tvChatTitle)?.text = it }
        mRootView?.findViewById<RecyclerView>(R.id.mRVChat)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        mRootView?.findViewById<TextView>(R.id.tvChatClose)?.setOnClickListener { dismiss() }
        mRootView?.findViewById<TextView>(R.id.tvChatSend)?.setOnClickListener {
            val input = mRootView?.findViewById<EditText>(R.id.etChatInput)
            // The field is cleared whether or not the text was sent, so blank input simply
            // disappears.
            sendMessage(input?.text.toString())
            input?.setText("")
        }
        return mRootView
    }

    override fun onStart() {
        super.onStart()
        // Only the width is chosen; the height always fills the parent, so setWidth(600) gives a
        // window 600 pixels wide and full height.
        if (width > 0) dialog?.window?.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the view turns notifyMessages into a no-op until the view is created again.
        mRootView = null
    }
}
