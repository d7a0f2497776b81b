/*
 * Keeps longs in a private SharedPreferences file; getLong gives 0 for absent keys, and putLong3
 * commits in the background via apply().
 */
package app.util

import android.content.Context
import android.content.SharedPreferences

class SharedPreferenceStore(context: Context) : KeyValueStore {
    val prefs: SharedPreferences = context.getSharedPreferences("trafrec", Context.MODE_PRIVATE)

    override fun getLong(key: String): Long {
        return prefs.getLong(key, 0L)
    }

    override fun putLong3(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }
}
