/*
 * Supplies a fixed message string wherever a () -> String supplier is expected.
 */
package app.migration2

object MigrationDialogLog : () -> String {
    override fun invoke(): String = "showMigrationDialog"
}
