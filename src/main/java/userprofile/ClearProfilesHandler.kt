/*
 * Handles a Boolean signal by logging, clearing the record of requested user ids, and
 * resubscribing to online users.
 */
package userprofile

import app.analytics.AutoTagLogger

class ClearProfilesHandler(val store: UserProfileRepository) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        value as Boolean
        AutoTagLogger.verbose(FullUpdateRequiredLog)
        store.requestedUserIds.clear()
        store.subscribeOnlineUsers()
    }
}
