package com.fenronix.khbuilib.network

/** Answer of a network call (translation ...); implementors override the forms they use. */
interface NetCallBack {
    fun onSuccess(data: String) {}
    fun onError(msg: String?) {}
    fun onSuccess(json: String?, response: String?) {}
    fun onFail(errorCode: String?) {}
}
