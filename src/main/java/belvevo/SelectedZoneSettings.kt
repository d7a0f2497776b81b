package belvevo

import com.norvivex.flex.SettingsStore

/** The id of the zone stored under [key]; -1 when none is stored. */
fun SettingsStore.getSelectedZoneId(key: String): Int = prefs.getInt(key, -1)

/** Stores the selected zone's id under [key] (-1: none). */
fun SettingsStore.setSelectedZoneId(key: String, id: Int) {
    prefs.edit().putInt(key, id).apply()
}
