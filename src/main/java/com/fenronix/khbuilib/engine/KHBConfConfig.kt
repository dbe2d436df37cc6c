/*
 * Carries the room's join settings as a Parcelable, so they can travel as an intent extra.
 * writeToParcel and CREATOR must agree field by field: fifteen values are written in one order and
 * read back in that same order. isDisableAEC is not a constructor parameter, so it is written last
 * and set on the new object after construction.
 */
package com.fenronix.khbuilib.engine

import android.os.Parcel
import android.os.Parcelable
import com.fenronix.khbuilib.ui.bean.ConfExtraData

/**
 * What the room needs to join: media server, user, room, starting devices, the room config's extras and the window
 * flags for the room screen (-999999999 = none).
 */
class KHBConfConfig(
        var server: String?,
        var userId: String?,
        var imAccount: String?,
        var userToken: String?,
        var docServer: String?,
        var language: String?,
        var nickname: String?,
        var peerId: String?,
        var roomID: String?,
        var isOpenCam: Boolean?,
        var isOpenMic: Boolean?,
        var isBackCam: Boolean?,
        var extras: ConfExtraData,
        var activityFlags: Int?
) : Parcelable {
    /**
     * Callers set it after construction, yet it still travels through the parcel as the last
     * value.
     */
    var isDisableAEC: Boolean? = false

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue records each value's type, so a null in any of the nullable fields survives
        // the round trip.
        dest.writeValue(server)
        dest.writeValue(userId)
        dest.writeValue(imAccount)
        dest.writeValue(userToken)
        dest.writeValue(docServer)
        dest.writeValue(language)
        dest.writeValue(nickname)
        dest.writeValue(peerId)
        dest.writeValue(roomID)
        dest.writeValue(isOpenCam)
        dest.writeValue(isOpenMic)
        dest.writeValue(isBackCam)
        // This is the only Parcelable-typed field, and createFromParcel asserts it non-null on the
        // way back.
        dest.writeParcelable(extras, flags)
        dest.writeValue(activityFlags)
        dest.writeValue(isDisableAEC)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<KHBConfConfig> {
            override fun createFromParcel(p: Parcel): KHBConfConfig {
                // The class's loader is handed to every readValue call for the boxed values.
                val loader = KHBConfConfig::class.java.classLoader
                // Arguments are read strictly in writeToParcel's order. Moving or adding a field
                // on one side alone would shift every later value into the wrong parameter.
                return KHBConfConfig(p.readValue(loader) as String?, p.readValue(loader) as String?, p.readValue(loader) as String?,
                        p.readValue(loader) as String?, p.readValue(loader) as String?, p.readValue(loader) as String?,
                        p.readValue(loader) as String?, p.readValue(loader) as String?, p.readValue(loader) as String?,
                        p.readValue(loader) as Boolean?, p.readValue(loader) as Boolean?, p.readValue(loader) as Boolean?,
                        p.readParcelable<ConfExtraData>(ConfExtraData::class.java.classLoader)!!, p.readValue(loader) as Int?
                ).also { it.isDisableAEC = p.readValue(loader) as Boolean? }
            }

            override fun newArray(size: Int): Array<KHBConfConfig?> = arrayOfNulls(size)
        }
    }
}
