// Stand-in for the media SDK (com.fenronix.media, not served): ties a bus subscription to its owner,
// so RxBus.unRegister(owner) disposes it.
package com.fenronix.media.handlers

import io.reactivex.disposables.Disposable

fun Disposable.registerInBus(owner: Any) {
    RxBus.register(owner, this)
}
