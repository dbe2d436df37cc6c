package com.fenronix.khbuilib.engine

import com.fenronix.khbuilib.engine.bean.ShorthandContent

/** What the meeting room reports back to the app that started it. */
interface KHBEngineConfListener {
    fun confLoginSuccess(confName: String)
    fun confLoginFailed(error: String, confName: String)
    fun iCreateConfLogin(confName: String, role: String)
    fun confCloseSuccess()
    fun confCloseFailed(error: String)
    fun joinConference(success: Boolean)
    fun error(errorCode: String)
    fun tokenFailed()
    fun imServiceError(error: String)
    fun exit()
    fun serverSwitching(msg: String)

    /** A shorthand (speech-to-text) record to keep; apps that keep none ignore it. */
    fun onShorthand(content: ShorthandContent) {}
}
