/*
 * Builds the roles log line, comma-joined, only when invoked.
 */
package app.profile2

import app.userprofile.model.Role

class RolesLogMessage(private val roles: ArrayList<Role>) : Function0<String> {
    override fun invoke(): String = "getRolesWithStatuses: ${roles.joinToString()}"
}
