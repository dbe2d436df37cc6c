/*
 * The page's script calls both annotated methods on a WebView background thread. Each method posts
 * to the web view so that the listener runs on the UI thread.
 */
package com.fenronix.khbuilib.ui.view

import android.content.Context
import android.webkit.JavascriptInterface

/** The "Share" object the whiteboard page calls. */
class JavaScriptMethod2s(val context: Context?, val webView: WhiteBoardWebView2) {

    private var listener: WhiteboardClickListener? = null

    fun setOnClickListener(listener: WhiteboardClickListener) {
        this.listener = listener
    }

    @JavascriptInterface
    fun onWhiteboardLoaded() {
        webView.post { listener?.onWhiteboardLoaded() }
    }

    @JavascriptInterface
    fun onWhiteboardClick(type: Int, data: String?) {
        // A null data from the page reaches the listener as an empty string.
        webView.post { listener?.onWhiteboardClick(type, data ?: "") }
    }
}
