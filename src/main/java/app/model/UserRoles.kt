package app.model

import app.model2.UserEntry

/**
 * Role checks on a user; a dispatcher is a service user (dispatch console, the `service_user` setting), not a field
 * user. UserEntry.serviceUser marks the signed-in user's own entry.
 */
object UserRoles {
    fun isDispatcher(user: UserEntry): Boolean = user.getBooleanConfig("service_user")
}
