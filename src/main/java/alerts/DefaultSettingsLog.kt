package alerts

import android.os.Build

/**
 * Lazy debug message that includes the device model.
 */
internal object DefaultSettingsLog : () -> Any {
    override fun invoke(): Any = "deviceSpecificInit model=${Build.MODEL} set default TFA settings"
}
