/*
 * Pairs a numeric user id with a role that may be null.
 */
package app.userprofile.model

data class UserRoleHolder(val userId: Int, val role: String?)
