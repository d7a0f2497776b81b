package app.model

import app.model2.UserEntry

/**
 * Role checks on a user; a dispatcher is a service user (dispatch console), not a field user.
 */
object UserRoles {
    fun isDispatcher(user: UserEntry): Boolean = user.serviceUser
}
