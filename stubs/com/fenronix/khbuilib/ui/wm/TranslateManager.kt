package com.fenronix.khbuilib.ui.wm

import com.fenronix.khbuilib.network.NetCallBack
import org.json.JSONArray
import org.json.JSONObject

/*
 * Stand-in for the translation service the subtitles call. No translator can be had here: it
 * answers in the service's format, {"body":{"nickname","media":[{"translation","destTarget"}]}},
 * with the recognized text passed through untranslated.
 */
class TranslateManager private constructor() {

    private var callBack: NetCallBack? = null

    fun setCallBack(callBack: NetCallBack) {
        this.callBack = callBack
    }

    fun translate(from: String, nickname: String, srcLan: String, desLan: String, text: String, callBack: NetCallBack?) {
        val media = JSONObject().put("translation", text).put("destTarget", desLan)
        val body = JSONObject().put("from", from).put("nickname", nickname).put("srcLan", srcLan)
            .put("media", JSONArray().put(media))
        (callBack ?: this.callBack)?.onSuccess(JSONObject().put("body", body).toString())
    }

    companion object {
        private val instance = TranslateManager()

        @JvmStatic
        fun getInstance(): TranslateManager = instance
    }
}
