/*
 * convert rebuilds one row from an IUser each time the list binds it. It reads the room singleton
 * to tell whether the user is the local one and which position is selected. Raised-hand state
 * comes from getAppData for an LPeer and from getPeerAppData for any other user.
 */
package com.fenronix.khbuilib.ui.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.ConfRoom
import com.fenronix.media.IUser
import com.fenronix.media.LPeer

/**
 * The user list's rows: name (marked for the local user), role, raised hand, microphone and
 * camera state. A tap on the row goes to the child-click listener (R.id.linearLayout); a tap on the
 * microphone state hands the user's audio to the OnUserItemClickListener.
 */
class ConfUserListAdapter2(data: ArrayList<IUser>) : BaseQuickAdapter<IUser, BaseViewHolder>(R.layout.item_conf_user_list, data) {
    private var mListener: OnUserItemClickListener? = null

    fun setOnUserItemClickListener(listener: OnUserItemClickListener) {
        mListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: IUser) {
        val context = helper.itemView.context
        val self = ConfRoom.getInstance().isSelf(item.getID())
        // For other users a null nickname shows as empty text; for the local user the nickname
        // goes into the user_list_item_me format as it is.
        helper.setText(R.id.tvUserName, if (self) context.getString(R.string.user_list_item_me, item.getINickname()) else item.getINickname() ?: "")
        helper.getView<TextView>(R.id.tvUserRole).apply {
            visibility = if (item.isHost() || item.isJointHost()) View.VISIBLE else View.GONE
            // The role text is set even while hidden, and a user flagged as both host and joint
            // host gets the host label.
            text = context.getString(if (item.isHost()) R.string.user_list_item_host else R.string.user_list_item_joint_host)
        }
        val hand = if (item is LPeer) item.getAppData()?.getRaiseHandState() else item.getPeerAppData()?.getRaiseHandState()
        // Only an explicit true shows the hand; null app data or a null state hides it.
        helper.getView<TextView>(R.id.tvUserHand).visibility = if (hand == true) View.VISIBLE else View.GONE
        val audio = item.getDefaultAudioContent()
        // A missing audio content counts as off, the same as a paused one. The camera line below
        // follows the same rule.
        helper.setText(R.id.tvUserMic, context.getString(if (audio == null || audio.paused()) R.string.user_list_item_mic_off else R.string.user_list_item_mic_on))
        val video = item.getDefaultVideoContent()
        helper.setText(R.id.tvUserCam, context.getString(if (video == null || video.paused()) R.string.user_list_item_cam_off else R.string.user_list_item_cam_on))
        // The listener gets the audio content when there is one and the user itself otherwise,
        // always with an empty action. OnUserItemClickListener's default onClick therefore neither
        // resumes nor pauses anything for this tap and only calls itemClick with "".
        helper.getView<View>(R.id.tvUserMic).setOnClickListener { mListener?.onClick(audio ?: item, "") }
        // selectUser is compared with the row's adapter position, so the mark follows the position
        // rather than the user when rows shift.
        helper.itemView.isSelected = ConfRoom.getInstance().selectUser == helper.adapterPosition
        helper.addOnClickListener(R.id.linearLayout)
    }
}
