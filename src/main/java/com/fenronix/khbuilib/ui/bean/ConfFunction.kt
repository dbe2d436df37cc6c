/*
 * Holds a map from function name to on or off. isOpen treats a missing key, a null value and false
 * alike as off. The whole map travels through a Parcel as one serialized HashMap.
 */
package com.fenronix.khbuilib.ui.bean

import android.os.Parcel
import android.os.Parcelable

/** The room functions switched on for this meeting (private, aiTranslate, documentShare, whiteboardShare ...). */
class ConfFunction() : Parcelable {
    private var functions: HashMap<String, Boolean> = HashMap()

    /**
     * Stores the caller's map itself, not a copy, so later changes the caller makes to that map
     * show up in isOpen.
     */
    fun setFunctions(functions: HashMap<String, Boolean>) {
        this.functions = functions
    }

    fun isOpen(key: String): Boolean = functions[key] == true

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(functions)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfFunction> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(p: Parcel) = ConfFunction().apply {
                // Reads back the single HashMap that writeToParcel wrote. Its generic types cannot
                // be checked at runtime, hence the suppressed warning.
                functions = p.readSerializable() as HashMap<String, Boolean>
            }

            override fun newArray(size: Int): Array<ConfFunction?> = arrayOfNulls(size)
        }
    }
}
