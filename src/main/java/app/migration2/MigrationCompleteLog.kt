/*
 * Supplies a fixed message string wherever a () -> String supplier is expected.
 */
package app.migration2

object MigrationCompleteLog : () -> String {
    override fun invoke(): String = "migrateSettings: onComplete"
}
