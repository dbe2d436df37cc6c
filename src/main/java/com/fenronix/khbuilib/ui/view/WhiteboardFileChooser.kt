package com.fenronix.khbuilib.ui.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.annotation.DrawableRes
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.fenronix.khbuilib.R

/**
 * Opens the system file picker for the whiteboard page. The room activity gets the picked file in
 * onActivityResult(SELECT_FILE_REQUEST_CODE) and hands it to filePathCallback, which answers the page
 * and tells the OnFileChooseListener.
 */
class WhiteboardFileChooser(private val activity: Activity) {

    interface OnFileChooseListener {
        fun onFileChoose(@DrawableRes icon: Int, path: String?)
    }

    private var onFileChooseListener: OnFileChooseListener? = null
    var filePathCallback: ValueCallback<Array<Uri?>>? = null

    fun setOnFileChooseListener(listener: OnFileChooseListener) {
        onFileChooseListener = listener
    }

    fun onShowFileChooser(webView: WebView?, callback: ValueCallback<Array<Uri?>>?, params: WebChromeClient.FileChooserParams?) {
        filePathCallback = ValueCallback { uris ->
            callback?.onReceiveValue(uris)
            uris?.firstOrNull()?.let { onFileChooseListener?.onFileChoose(R.drawable.shape_file, it.toString()) }
        }
        val intent = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
        activity.startActivityForResult(intent, SELECT_FILE_REQUEST_CODE)
    }

    companion object {
        /** The request code both room activities read in onActivityResult. */
        const val SELECT_FILE_REQUEST_CODE = 2
    }
}
