/*
 * Debug message for media session creation, with the device's current API level appended.
 */
package app.mediabutton

import android.os.Build

object LollipopPlusLog : () -> String {
    override fun invoke(): String {
        return "registerMediaButtonReceiverLollipopPlus " +
                "api=${Build.VERSION.SDK_INT}"
    }
}
