package alerts

import android.content.SharedPreferences

/**
 * Logs how many entries each preference file holds. The counts are read only when the message is
 * built.
 */
internal class PrefsMigrationLog(
    private val oldPrefs: SharedPreferences,
    private val newPrefs: SharedPreferences
) : () -> Any {
    override fun invoke(): Any =
        "migratePrefs old=${oldPrefs.all.size} new=${newPrefs.all.size}"
}
