/*
 * Sends a one-time broadcast asking the device's key service to route push-to-talk and SOS (or
 * camera) keys to this app. initialize checks the two system features, builds one intent with an
 * extra per feature found, sends it, then marks the controller as assigned.
 */
package app.keys4

import android.content.Context
import android.content.Intent
import android.os.Build
import app.analytics.AutoTagLogger
import app.device.ContextInitializer
import app.diagnostics.DeviceFeatures
import app.ui.support.sendBroadcastSafe

class KeyAssigner(private val controller: DeviceFeatures) : ContextInitializer {
    companion object {
        // Models whose SOS feature is assigned to the camera key instead
        private val kyoceraModels = listOf("E6910","E6920","E6921","E6930")
    }

    override fun initialize(context: Context) {
        val hasPttFeature = context.packageManager.hasSystemFeature("com.kyocera.PTTKEYAPI")
        val hasSosFeature = context.packageManager.hasSystemFeature("com.kyocera.SOSKEYAPI")

        AutoTagLogger.debug {
            "assignButtons: hasPttFeature=$hasPttFeature, hasSosFeature=$hasSosFeature kyocera=${controller.isKeysAssigned()}"
        }

        // The whole block is gated on the controller's flag, and markKeysAssigned closes it, so
        // once isKeysAssigned returns true a later initialize call sends nothing.
        if (!controller.isKeysAssigned()) {
            // With neither feature present nothing is sent and the flag stays unset, so the check
            // repeats on the next initialize.
            if (hasPttFeature || hasSosFeature) {
                val intent = Intent()
                intent.action = "com.kyocera.intent.action.assignkey"
                intent.putExtra(Intent.EXTRA_PACKAGE_NAME, context.packageName)

                if (hasPttFeature) {
                    intent.putExtra("assignKeyPtt", "Kyocera")
                }
                if (hasSosFeature) {
                    // This is an exact match on Build.MODEL, so E6920 gets assignKeyCamera while a
                    // model string such as E6920X gets assignKeySos.
                    if (kyoceraModels.contains(Build.MODEL)) {
                        AutoTagLogger.debug { "assigning Camera button for device: manufacturer: ${Build.MANUFACTURER}, model: ${Build.MODEL}" }
                        intent.putExtra("assignKeyCamera", "Kyocera")
                    } else {
                        AutoTagLogger.debug { "assigning SOS button for device: manufacturer: ${Build.MANUFACTURER}, model: ${Build.MODEL}" }
                        intent.putExtra("assignKeySos", "Kyocera")
                    }
                }

                AutoTagLogger.debug { "Sending assign key intent for Kyocera: $intent" }
                context.sendBroadcastSafe(intent)
                // The flag is set as soon as the broadcast is handed off, with no reply awaited
                // from any receiver.
                controller.markKeysAssigned()
            }
        }
    }
}
