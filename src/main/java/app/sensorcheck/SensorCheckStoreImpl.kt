/*
 * Stores the check-later flag as a boolean in SharedPreferences obtained from the injected
 * SettingsStore, and takes its timestamp from RemoteFlags.
 */
package app.sensorcheck

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import app.analytics.AutoTagLogger
import app.model2.RemoteFlags
import com.norvivex.flex.SettingsStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SensorCheckStoreImpl(context: Context) : SensorCheckStore, KoinComponent {

    private val prefsProvider = inject<SettingsStore>()

    /**
     * Reading the lazy injection here resolves SettingsStore at construction, so Koin must already
     * provide it when this object is created.
     */
    private val prefs: SharedPreferences = prefsProvider.value.getPreferences(context)

    @SuppressLint("ApplySharedPref")
    override fun markCheckLater() {
        AutoTagLogger.debug { "setSensorCheckLaterFlag " }
        // commit writes synchronously before returning; its success result is ignored.
        prefs.edit().putBoolean(PREFS_KEY_SENSOR_LATER_FLAG, true).commit()
    }

    override fun isCheckLater(): Boolean {
        // Defaults to false when the flag has never been written.
        val sensorCheckLaterFlag = prefs.getBoolean(PREFS_KEY_SENSOR_LATER_FLAG, false)
        AutoTagLogger.debug { "getSensorCheckLaterFlag $sensorCheckLaterFlag" }
        return sensorCheckLaterFlag
    }

    @SuppressLint("ApplySharedPref")
    override fun clearCheckLater() {
        AutoTagLogger.debug { "clearSensorCheckLaterFlag " }
        prefs.edit().putBoolean(PREFS_KEY_SENSOR_LATER_FLAG, false).commit()
    }

    override fun getTimeMillis(): Long = RemoteFlags.getTimestamp()

    companion object {

        private const val PREFS_KEY_SENSOR_LATER_FLAG = "SensorCheckLaterFlag"
    }
}
