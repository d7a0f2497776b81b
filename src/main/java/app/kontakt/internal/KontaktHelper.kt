package app.kontakt.internal

import app.access.AccessScope
import app.model2.UserEntry

/**
 * Looks up the signed-in user's own entry, as the video stream channel log line reads it.
 */
object KontaktHelper {

    fun selfEntry(): UserEntry = AccessScope.current()
}
