package knox

import android.os.Build

/**
 * Whether the device may offer Samsung Knox: the main screen then asks to become device admin so
 * the Knox licence from the server config can be activated.
 */
object KnoxSupport {
    fun isAvailable(): Boolean = Build.MANUFACTURER.equals("samsung", ignoreCase = true)
}
