package com.fenronix.khbuilib.ui

/** Answer of the multilingual-interpreting settings dialog. */
interface DialogMultilingualSettingListener {
    fun confirm() {}
    fun onBack() {}
    fun onSave(languageA: String?, languageB: String?) {}
}
