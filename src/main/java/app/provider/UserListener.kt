package app.provider

import app.model2.UserEntry
import app.service.ActionHolder

/**
 * Told by the user manager when the user list or one of its users changes. Registered through
 * AppComponentHolder.registerObserver.
 */
interface UserListener : ActionHolder {
    fun onCurrentUserUpdate()

    fun onListUpdated()

    fun onUserAdd(user: UserEntry)

    fun onUserRemove(user: UserEntry)

    fun onUserUpdate(user: UserEntry)
}
