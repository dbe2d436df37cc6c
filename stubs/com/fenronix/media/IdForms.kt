// Stand-in for the media SDK (com.fenronix.media, not served): the other spellings of a peer's or stream's id
// that the room code uses beside `id`/`getID()` (Kotlin forms; a Java `getId()` next to `getID()` would make `.id` ambiguous).
package com.fenronix.media

val IContent.ID: String get() = getID()

val IUser.ID: String get() = getID()

var LPeer.ID: String
    get() = getID()
    set(value) = setID(value)

fun IUser.getId(): String = getID()
