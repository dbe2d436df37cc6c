/*
 * Hosts a local HTML whiteboard page in a WebView, exposes a JavaScript bridge to it, and pushes
 * queued text messages into the page. openShare records whether the local user shares, then loads
 * the asset page. When loading finishes, the web client sends room and user settings through
 * setShare and then flushes msgDatas through update. The bridge's loaded callback marks the view
 * initialised and flushes the queue too. Page clicks go to whiteboardClickListener, and file
 * picking is handed to whiteboardFileChooser.
 */
package com.fenronix.khbuilib.ui.view

import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.util.AttributeSet
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient

import com.fenronix.khbuilib.ui.ConfRoom
import com.fenronix.media.Logger
import com.fenronix.media.handlers.RxBus

import org.json.JSONObject

class WhiteBoardWebView2(context: Context?, attrs: AttributeSet?) :
    WebView(context, attrs) {

    var jsm: JavaScriptMethod2s? = null
    var whiteboardClickListener: WhiteboardClickListener? = null
    private var whiteboardFileChooser: WhiteboardFileChooser? = null
    /**
     * Becomes true when the page reports through the bridge that it has loaded; release resets it
     * to false.
     */
    var isInit = false
    var isTest = false
    var localShare = false
    @Volatile
    private var msgDatas = ArrayList<String>()
    private var logger = Logger("WhiteboardWebView")
    /**
     * Captured at construction, so update can tell whether it is running on the thread that built
     * the view.
     */
    private var currentThread = Thread.currentThread()
    var setShare = false

    fun openShare(share: Boolean, type: String){
        // Set before loading, because onPageFinished reads localShare to build the isMeShare
        // field. Each call reloads the page, so setShare runs again.
        localShare = share
        loadUrl("file:///android_asset/drawh5.html")
    }

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // The asset page may load from a file URL, but scripts in file-URL pages cannot reach
        // other files or other origins.
        settings.allowFileAccessFromFileURLs = false
        settings.allowFileAccess = true
        settings.allowUniversalAccessFromFileURLs = false

        jsm = JavaScriptMethod2s(context, this)
        jsm?.setOnClickListener(object : WhiteboardClickListener {
            override fun onWhiteboardLoaded() {
                logger.debug("onWhiteboardLoaded onWhiteboardLoaded update " + Thread.currentThread())
                isInit = true
                if (msgDatas != null && msgDatas.size > 0) {
                    update(msgDatas)
                }
            }

            override fun onWhiteboardClick(type: Int, data: String) {
                whiteboardClickListener?.onWhiteboardClick(type, data)
            }
        })
        // isTest is declared above this block and still false here, so the bridge is always
        // registered under the name Share.
        if (!isTest) {
            addJavascriptInterface(jsm, "Share")
        }
        webViewClient = MyWebViewClient()
        webChromeClient = MyWebChromeClient()

        setShare = true
    }

    /**
     * Synchronized so calls from the bridge callback and from onPageFinished don't interleave.
     * Each string is placed inside single quotes as-is: "abc" becomes javaScript:onMessage('abc').
     */
    @Synchronized
    private fun update(datas: ArrayList<String>) {
        if (!isTest) {
            logger?.debug("update $datas ${Thread.currentThread()}")
            for (data in datas) {
                logger?.debug("update msg = $data")
                // Messages must be delivered on the thread that created the view
                if (Thread.currentThread() != currentThread) {
                    handler.post(Runnable {
                        loadUrl("javaScript:onMessage('" + data + "')")
                    })
                } else {
                    loadUrl("javaScript:onMessage('" + data + "')")
                }
            }
        }
        // Runs after the loop, and each posted Runnable keeps its own string, so clearing the list
        // drops no message that was already posted.
        msgDatas?.clear()
    }

    private inner class MyWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (!isTest) {
                val map: MutableMap<String, Any> =
                    HashMap()
                //这个属于是否可以进行操作白板
                map["isMeShare"] = localShare
                // Missing config values become empty strings, so the JSON always holds all six
                // keys.
                map["roomId"] = ConfRoom.getInstance().confConfig?.roomID ?: ""
                map["userId"] = ConfRoom.getInstance().confConfig?.userId ?: ""
                map["token"] = ConfRoom.getInstance().confConfig?.userToken?:""
                map["webUrl"] = ConfRoom.getInstance().confConfig?.docServer ?: ""
                map["lang"] = ConfRoom.getInstance().confConfig?.language ?: ""
                val jsonObject = JSONObject(map)
                logger.debug("onPageFinished setShare")
                // setShare runs first, then initLang, then the queue flush, so the page is
                // configured before messages reach it.
                loadUrl("javaScript:setShare('" + jsonObject.toString() + "')")
                loadUrl("javaScript:initLang(true)")

                if (msgDatas != null && msgDatas.size > 0) {
                    update(msgDatas)
                }
            }
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Cancelling the request stops the load on any certificate error rather than
            // continuing.
            handler?.cancel()
        }
    }

    private inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri?>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            whiteboardFileChooser?.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            // Returning true claims the request, so the chooser must eventually invoke
            // filePathCallback, or the page cannot open another chooser.
            return true
        }
    }

    fun setWhiteboardFileChooser(whiteboardFileChooser: WhiteboardFileChooser) {
        this.whiteboardFileChooser = whiteboardFileChooser
    }

    companion object {
        const val SHARE_TYPE_DOCUMENT = "document"
        const val SHARE_TYPE_DOCUMENT_CLOUD = "document-cloud"
        const val SHARE_TYPE_DOCUMENT_LOCAL = "document-local"
        const val SHARE_TYPE_DOCUMENT_PICTURE  = "document-picture"
        const val SHARE_TYPE_WHITEBOARD = "whiteboard"
        const val SHARE_TYPE_COULDDOC = "cloud-doc"
        const val SHARE_TYPE_LOCALDOC = "local-doc"
    }

    /**
     * Empties the queue and unregisters from RxBus, but leaves the loaded page and bridge in
     * place.
     */
    fun release(){
        msgDatas.clear()
        isInit = false
        RxBus.unRegister(this)
    }

    fun clearHistoryData(){
        clearCache(true)
        // WebStorage is shared by the whole app, so this removes stored data for every WebView,
        // not only this one.
        WebStorage.getInstance().deleteAllData()
        clearHistory()
    }
}
