/*
 * Maps any UserEntry to the settings provider's display name. The entry itself is ignored.
 */
package app.shortcuts3

import app.model2.UserEntry

class SettingsStatusMapper(private val schema: KoinTableSchema) :
    (UserEntry) -> String {

    override fun invoke(input: UserEntry): String {
        return schema.settingsProvider.displayName()
    }

}
