package com.norvivex.flex.features.migration.settings

import app.migration2.MigrationField
import app.migration2.MigrationFieldConverter
import app.model2.UserEntry
import com.norvivex.flex.SettingsStore

/**
 * The old settings as MigrationInteractor reads them: a field's old value is the preference stored
 * under its old name; toConfigMap gives new name -> value for every field that still has one.
 * (Built by MigrationFeature.onInit with the current-user getter, read when called.)
 */
class MigrationSettingsSource(
    val settings: SettingsStore,
    val currentUser: () -> UserEntry
) : MigrationFieldConverter {

    fun readValue(oldName: String): Any? = settings.prefs.all[oldName]

    override fun toConfigMap(fields: List<MigrationField>): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        for (field in fields) {
            val value = readValue(field.oldName) ?: continue
            map[field.newName] = value.toString()
        }
        return map
    }
}
