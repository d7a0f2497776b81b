/*
 * Supplies the fixed tag string "skipMigrationForThisUser" whenever invoked.
 */
package app.migration

object SkipMigrationTag : () -> String {
    override fun invoke() = "skipMigrationForThisUser"
}
