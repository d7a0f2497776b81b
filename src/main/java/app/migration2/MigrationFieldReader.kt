/*
 * Reads a field's current value from the old settings, looked up by its oldName; the result may be
 * null.
 */
package app.migration2

import com.norvivex.flex.features.migration.settings.MigrationInteractor

class MigrationFieldReader(private val settings: MigrationInteractor) :
        (MigrationField) -> Any? {
    override fun invoke(field: MigrationField) = settings.oldSettings.readValue(field.oldName)
}
