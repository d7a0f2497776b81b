/*
 * Keeps one emergency event type as its enum name under a single key in the preferences returned
 * by EncryptedPrefsFactory. save and clear use commit(), which writes synchronously.
 */
package app.emergency8

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import app.secureprefs.EncryptedPrefsFactory
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

class SharedPrefsDeferredEmergencyStore(
    context: Context
) : DeferredEmergencyStore {

    private val prefs: SharedPreferences = EncryptedPrefsFactory.getPrefs(context)

    @SuppressLint("ApplySharedPref")
    override fun save(type: EmergencyEventType) {
        prefs.edit().putString("lwp_deferred_emergency", type.name).commit()
    }

    override fun load(): EmergencyEventType? {
        val name = prefs.getString("lwp_deferred_emergency", null)
        // A stored name that matches no enum constant makes valueOf throw rather than return null.
        return name?.let(EmergencyEventType::valueOf)
    }

    @SuppressLint("ApplySharedPref")
    override fun clear() {
        // Storing null removes the key, so a later load() returns null.
        prefs.edit().putString("lwp_deferred_emergency", null).commit()
    }
}
