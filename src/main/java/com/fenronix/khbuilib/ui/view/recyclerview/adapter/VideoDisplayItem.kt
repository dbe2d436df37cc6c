/*
 * Pairs a user with optional media content, plus mClick for tap selection and mIsActive for the
 * active-border state.
 */
package com.fenronix.khbuilib.ui.view.recyclerview.adapter

import com.fenronix.media.IContent
import com.fenronix.media.IUser

class VideoDisplayItem(
        var mUser: IUser?,
        var mIContent: IContent?
) {

    var mClick = false
    var mIsActive = false

    override fun toString(): String {
        return "user = ${mUser?.iNickname} iContent = $mIContent"
    }

}
