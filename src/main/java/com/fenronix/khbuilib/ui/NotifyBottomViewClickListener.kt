/*
 * Shared click handler that sends the local user's applyHost request naming the current host peer
 * id, or an empty string if there is none, and does nothing when the local user or its id is null.
 */
package com.fenronix.khbuilib.ui

import android.util.Log
import android.view.View

import com.fenronix.media.handlers.dcenter.MsgSendTransferStation

//收回主持人 按钮点击事件
internal object NotifyBottomViewClickListener : View.OnClickListener{
    override fun onClick(v: View) {
        Log.v("dialoguserlist88","收回主持人${ConfRoom.getInstance().localUser?.id}*****${ConfRoom.getInstance().currentHostPeerId}")
        MsgSendTransferStation.getInstance().applyHost(
            "user",
            ConfRoom.getInstance().localUser?.id ?: return,
            "" ,
            ConfRoom.getInstance().currentHostPeerId ?: ""
        )
    }
}
