/*
 * Forwards configuration changes to a single registered listener after RecyclerView's own
 * handling, and holds a PagingScrollHelper for code that reaches the list.
 */
package com.fenronix.khbuilib.ui.view.recyclerview.layoutmanager

import android.content.Context
import android.content.res.Configuration
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

/** A RecyclerView that tells a listener about configuration changes and keeps its paging helper. */
class MyRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    var pagingScrollHelper: PagingScrollHelper? = null
    private var configurationChangedListener: ConfigurationChangedListener? = null

    /**
     * A later call replaces the earlier listener.
     */
    fun setConfigurationChangedListener(listener: ConfigurationChangedListener) {
        configurationChangedListener = listener
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs after super, so with no listener set the change is handled as in a plain
        // RecyclerView.
        configurationChangedListener?.onConfigurationChanged(newConfig)
    }
}
