// Stand-in for the media SDK (com.fenronix.media, not served): audio/camera device changes.
package com.fenronix.media.app.listener

interface KHBDevicesListener {
    fun onDevicesChange(devices: String?) {}
    fun onAudioDevice(devices: MutableMap<Int, Boolean>?) {}
    fun onCamera(isFront: Boolean) {}
}
