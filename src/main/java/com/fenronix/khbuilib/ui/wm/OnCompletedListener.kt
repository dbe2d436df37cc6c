package com.fenronix.khbuilib.ui.wm

/** Progress and results of a speech (recognition) task. */
interface OnCompletedListener<T> {
    fun onCompleted(task: Task<T>?) {}
    fun onStartCompleted(taskResult: T) {}
    fun onStopCompleted(taskResult: T) {}
    fun onRecognizing(result: String) {}
    fun onRecognized(result: String) {}
    val isValid: Boolean get() = true
    fun onError(errorCode: Int) {}
    fun onSuccess(t: T?) {}
}
