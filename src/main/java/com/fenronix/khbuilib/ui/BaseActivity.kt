/*
 * Base of the room screens, adding a getContext accessor and a short-toast helper.
 */
package com.fenronix.khbuilib.ui

import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.widget.Toast

/** Base of the meeting-room screens. */
open class BaseActivity : AppCompatActivity() {
    fun getContext(): Context = this

    fun showShortToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
