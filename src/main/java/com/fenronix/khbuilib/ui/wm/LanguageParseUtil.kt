package com.fenronix.khbuilib.ui.wm

/** The language names of the multilingual setting, as the codes recognition and translation take. */
object LanguageParseUtil {

    private val codes = mapOf(
        "简体中文" to "zh-CN", "繁體中文" to "zh-TW", "English" to "en-US", "英语" to "en-US",
        "日本語" to "ja-JP", "日语" to "ja-JP", "한국어" to "ko-KR", "韩语" to "ko-KR"
    )

    @JvmStatic
    fun parse(language: String): String = codes[language] ?: language
}
