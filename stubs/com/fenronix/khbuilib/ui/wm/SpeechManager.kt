package com.fenronix.khbuilib.ui.wm

/*
 * Stand-in for the speech recognition service the room hands microphone samples to. No recognizer
 * can be had here: it takes the microphone stream, keeps the started/stopped state the room reads,
 * and lets go of the samples it was given; it recognizes nothing.
 */
class SpeechManager private constructor() {

    private var stream: SoundDataStream? = null

    var isRecognizing = false
        private set

    fun setMicrophoneStream(stream: SoundDataStream) {
        this.stream = stream
    }

    fun start() {
        isRecognizing = true
    }

    fun stop() {
        isRecognizing = false
        while (stream?.read() != null) {
        }
    }

    companion object {
        private val instance = SpeechManager()

        @JvmStatic
        fun getInstance(): SpeechManager = instance
    }
}
