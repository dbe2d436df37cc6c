package com.fenronix.khbuilib.ui.wm

import java.util.concurrent.LinkedBlockingQueue

/** Microphone samples on their way from the audio module to speech recognition. */
class SoundDataStream {

    private val buffers = LinkedBlockingQueue<ByteArray>()

    fun write(data: ByteArray) {
        buffers.offer(data)
    }

    /** Takes the samples written so far, oldest first. */
    fun read(): ByteArray? = buffers.poll()
}
