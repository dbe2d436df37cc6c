package com.fenronix.khbuilib.ui

/** One option of DialogUserListOpt; its label is also the key the pick is matched by. */
class OptItem(private val content: String) {
    private var index = 0

    fun setIndex(index: Int) {
        this.index = index
    }

    fun getIndex(): Int = index

    fun getContent(): String = content
}
