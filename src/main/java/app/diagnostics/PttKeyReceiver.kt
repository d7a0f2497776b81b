/*
 * Broadcast receiver that turns PTT, channel and SOS intent actions into calls on the device
 * features. Registration uses the companion's action list through intentFilters, and isStatic is
 * only logged. PTT down and up are logged with fixed labels before the features are called. An SOS
 * release stops the emergency outright when the intent carries force=true. Without force, it
 * signals an emergency key-up only on recognised device models.
 */
package app.diagnostics

import android.content.Context
import android.content.Intent
import app.analytics.logDebug
import app.device.BaseIntentReceiver
import app.receiver.ptt.Px5Receiver
import app.receiver.telox.Bn500Receiver
import app.receiver.telox.Te320Receiver
import app.devices.CamButtonReceiver
import app.devices.KeyCodeReceiver
import app.ui.support.modelContains
import app.ui.support.modelMatchesAny
import device.ExtKeyReceiver
import device.GenericKeyReceiver
import device.IrcKeyReceiver
import keys3.TeloM5KeyReceiver
import keys3.TeloTe590pKeyReceiver

class PttKeyReceiver(
    val features: DeviceFeatures,
    val isStatic: Boolean
) : BaseIntentReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        logDebug {
            "NorvivexApi onReceive static=$isStatic action=${intent?.getAction()} intent=$intent"
        }
        // Logging comes first, so even a null intent shows in the log; nothing else is done for
        // it.
        if (intent == null) return

        // Unlisted actions fall through silently, and channel events react only to key-down.
        when (intent.getAction()) {
            "android.intent.action.PTT.down" -> {
                logDebug(PttOnLabel)
                features.onPttDown()
            }
            "android.intent.action.PTT.up" -> {
                logDebug(PttOffLabel)
                features.onPttUp()
            }
            "android.intent.action.CHANNELDOWN.down" -> features.onChannelDown()
            "android.intent.action.CHANNELUP.down" -> features.onChannelUp()
            "android.intent.action.SOS.down" -> features.toggleEmergency(true)
            "android.intent.action.SOS.up" -> {
                // force counts as false when the extra is absent.
                if (intent.getBooleanExtra("force", false)) {
                    features.stopEmergency()
                } else {
                    // Only the listed device models forward the SOS release
                    val shouldReset = modelContains("T320") ||
                            modelMatchesAny(Px5Receiver.deviceModels) ||
                            modelMatchesAny(CamButtonReceiver.modelNames) ||
                            modelMatchesAny(KeyCodeReceiver.modelNames) ||
                            modelMatchesAny(Bn500Receiver.deviceModels) ||
                            modelMatchesAny(Te320Receiver.deviceModels) ||
                            modelMatchesAny(TeloM5KeyReceiver.deviceModels) ||
                            modelMatchesAny(TeloTe590pKeyReceiver.deviceModels) ||
                            modelMatchesAny(IrcKeyReceiver.deviceModels) ||
                            modelMatchesAny(ExtKeyReceiver.deviceModels) ||
                            modelMatchesAny(GenericKeyReceiver.deviceModels)

                    // On other models, an SOS release without force does nothing, so the emergency
                    // stays as the down event toggled it.
                    if (shouldReset) {
                        features.toggleEmergencyUp()
                    }
                }
            }
        }
    }

    override fun intentFilters(): Array<String> = intentActions

    companion object {
        /**
         * This list must match the when branches: an action handled there but missing here is
         * never delivered.
         */
        val intentActions = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "android.intent.action.CHANNELDOWN.down",
            "android.intent.action.CHANNELUP.down",
            "android.intent.action.SOS.down",
            "android.intent.action.SOS.up"
        )
    }
}
