package app.util

import android.preference.ListPreference
import android.preference.PreferenceGroup

/**
 * Removes preferences from a settings screen by descriptor. "a->b->c" names a preference by the
 * keys of the groups it sits in; "key::Entry||value" removes one entry (its title and value) from
 * the list preference "key". A descriptor whose preference is not on the screen is skipped.
 */
object PreferenceUtils {

    @JvmStatic
    fun removePreferences(root: PreferenceGroup, descriptors: Array<String>) {
        for (descriptor in descriptors) {
            val keys = descriptor.substringBefore("::").split("->")
            var parent: PreferenceGroup? = root
            for (key in keys.dropLast(1)) {
                parent = parent?.findPreference(key) as PreferenceGroup?
            }
            val group = parent ?: continue
            val preference = group.findPreference(keys.last()) ?: continue
            if (descriptor.contains("::")) {
                val entry = descriptor.substringAfter("::").split("||")
                (preference as? ListPreference)?.let { removeEntry(it, entry[0], entry.getOrElse(1) { entry[0] }) }
            } else if (!group.removePreference(preference)) {
                // findPreference also finds preferences of nested groups
                removeNested(group, preference)
            }
        }
    }

    private fun removeEntry(list: ListPreference, title: String, value: String) {
        val entries = list.entries ?: return
        val values = list.entryValues ?: return
        val kept = entries.indices.filter { entries[it].toString() != title && values[it].toString() != value }
        list.entries = kept.map { entries[it] }.toTypedArray()
        list.entryValues = kept.map { values[it] }.toTypedArray()
    }

    private fun removeNested(group: PreferenceGroup, preference: android.preference.Preference): Boolean {
        for (i in 0 until group.preferenceCount) {
            val child = group.getPreference(i)
            if (child is PreferenceGroup && (child.removePreference(preference) || removeNested(child, preference))) return true
        }
        return false
    }
}
