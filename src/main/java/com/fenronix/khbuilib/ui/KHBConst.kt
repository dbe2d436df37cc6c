package com.fenronix.khbuilib.ui

import com.fenronix.khbuilib.ui.wm.VideoModeManager

/** The room's layout and menu keys. */
object KHBConst {
    const val LAYOUT_RESPONSIVE = VideoModeManager.MODE_ACTIVE_SPEAKER
    const val CHAT = "chat"
}

/** Keys of the audio-device map that KHBDevicesListener.onAudioDevice reports. */
object AudioConst {
    const val DEVICE_EARPHONE = 1
    const val DEVICE_SPEAKERPHONE = 2
}

/** Result codes of the translation service. */
object TTranslateManager {
    const val TRANSLATE_EXCEPTION = -1
}
