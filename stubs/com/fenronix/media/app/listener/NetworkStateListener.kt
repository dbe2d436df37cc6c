// Stand-in for the media SDK (com.fenronix.media, not served): connection state of the room session.
package com.fenronix.media.app.listener

interface NetworkStateListener {
    fun onNetworkChange(isConnected: Boolean) {}
    fun onNetwork(state: String, msg: String?) {}
    fun onNetworkState(state: String, msg: String?) {}
    fun onGood(network: String?) {}
    fun onMiddle(network: String?) {}
    fun onBad(network: String?) {}
    fun onLost(network: String?) {}
    fun onNone(network: String?) {}
}
