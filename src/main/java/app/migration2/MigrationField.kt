/*
 * Describes one setting to migrate through its type, its old name and its new name.
 */
package app.migration2

data class MigrationField(
        val type: MigrationFieldType,
        val oldName: String,
        val newName: String
)
