/*
 * Contract for turning a list of migration fields into a string config map.
 */
package app.migration2

interface MigrationFieldConverter {
    fun toConfigMap(fields: List<MigrationField>): Map<String, String>
}
