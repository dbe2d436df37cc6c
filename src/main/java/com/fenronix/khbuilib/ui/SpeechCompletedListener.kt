/*
 * Receives speech-recognition callbacks for a recognition started by SpeechClickListener and only
 * logs them through the click listener's activity logger. Start and stop carry no result.
 * Recognized text arrives as a String in onRecognizing and onRecognized.
 */
package com.fenronix.khbuilib.ui

import com.fenronix.khbuilib.ui.wm.OnCompletedListener

class SpeechCompletedListener internal constructor(private val clickListener: SpeechClickListener) : OnCompletedListener<Void?> {

    override fun onStartCompleted(taskResult: Void?) {
        clickListener.activity.logger.debug("OnCompletedListener start")
    }

    override fun onStopCompleted(taskResult: Void?) {
        clickListener.activity.logger.debug("OnCompletedListener stop")
    }

    override fun onRecognizing(result: String) {
        clickListener.activity.logger.debug("OnCompletedListener onRecognizing result = $result")
    }

    override fun onRecognized(result: String) {
        clickListener.activity.logger.debug("OnCompletedListener onRecognized result = $result")
    }
}
