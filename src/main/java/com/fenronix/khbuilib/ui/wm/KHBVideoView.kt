/*
 * Declares what a video area offers: its root View, reactions to users joining, leaving or
 * becoming active speaker, adding, focusing and removing content, and tool menu state. Its user,
 * content and listener parameters are nullable, while switch takes non-null collections.
 */
package com.fenronix.khbuilib.ui.wm

import android.view.View
import com.fenronix.media.IContent
import com.fenronix.media.IUser
import com.fenronix.media.handlers.dcenter.bean.FocusVideoInfo
import java.util.ArrayList
import java.util.HashMap

interface KHBVideoView  {

    fun getActiveSpeaker(): IUser?
    fun clear()

    fun view(): View

    fun userJoin(user: IUser?)
    fun onActiveSpeaker(activeSpeaker: IUser?)
    fun userLeave(user: IUser?)

    fun refreshUI()

    fun delFocusVideo()

    fun isBack(isBack: Boolean)


    fun setToolMenuState(isShow: Boolean)


    fun selectVideoInActive(content: IContent?)

    fun setOnLocalClickListener(listener: LocalClickListener?)


    fun focusVideo(focusVideoInfo: FocusVideoInfo?, video: IContent?)

    fun switch(users: HashMap<String, IUser>, datas: ArrayList<IContent>)

    fun dealWithContent(content: IContent?, isOpen: Boolean, isJoin: Boolean)

    fun removeContent(content: IContent?)

    fun focusUser(activeSpeaker: IUser?)

}
