/*
 * Makes the list, add, update and remove user callbacks final no-ops, so subclasses cannot react
 * to those events.
 */
package app.melvelia

import app.model2.UserEntry
import app.provider.UserListener

abstract class UserListListenerAdapter : UserListener {

    final override fun onListUpdated() = Unit

    final override fun onUserAdd(user: UserEntry) = Unit

    final override fun onUserUpdate(user: UserEntry) = Unit

    final override fun onUserRemove(user: UserEntry) = Unit
}
