/*
 * Answers whether the app currently holds the permissions it needs.
 */
package app.update

interface PermissionChecker {
    fun hasPermissions(): Boolean
}
