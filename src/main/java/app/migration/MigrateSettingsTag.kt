/*
 * Supplies the fixed tag string "migrateSettings" whenever invoked.
 */
package app.migration

internal object MigrateSettingsTag : () -> String {
    override fun invoke() = "migrateSettings"
}
