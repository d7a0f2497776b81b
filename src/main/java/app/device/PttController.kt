/*
 * On construction, asks the user for the write-settings permission when needed, then exposes PTT
 * availability and the first supported MediaController. The devices array comes from
 * HandlerFactory, built from the two senders and the context, and only on first use. Availability
 * combines the injected enabledCheck with a match against either receiver's supported-model list.
 * findActive returns null when no device reports support.
 */
package app.device

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.analytics.AutoTagLogger
import app.ptt.PttReceiver
import app.ptt.KeyIntentReceiver
import app.ui.support.modelMatchesAny
import app.util.MainThread

class PttController(
    context: Context,
    primarySender: (Intent) -> Unit,
    fallbackSender: (Intent) -> Unit,
    skipWriteCheck: Boolean,
    private val enabledCheck: () -> Boolean
) {

    init {
        AutoTagLogger.d { "Device init" }
        // Runs only for PttReceiver models, only when skipWriteCheck is false, and only on API 23
        // (M) or later, where Settings.System.canWrite exists.
        if (
            modelMatchesAny(PttReceiver.supportedModels) &&
            !skipWriteCheck &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        ) {
            val writeAllowed = Settings.System.canWrite(context)
            AutoTagLogger.d { "Device init canWrite=$writeAllowed" }
            // NEW_TASK is needed because the context may not be an Activity when the settings
            // screen is started.
            if (!writeAllowed) {
                // Ask the user to let this app modify system settings.
                val intent = Intent(
                    Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:${context.applicationInfo.packageName}")
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The launch is handed to MainThread, with ExceptionLogger as the error handler.
                MainThread.runOnMainWithError(StartActivityAction(context, intent), ExceptionLogger)
            }
        }
    }

    /**
     * Lazy, so the constructor never builds the handlers; the first findActive call does.
     */
    private val devices: Array<MediaController> by lazy(
        HandlerFactory(primarySender, fallbackSender, context)
    )

    /**
     * True when the PTT path is enabled and this is a PTT-capable model.
     */
    fun isAvailable(): Boolean =
        enabledCheck() &&
            (modelMatchesAny(PttReceiver.supportedModels) ||
             modelMatchesAny(KeyIntentReceiver.supportedModels))

    /** First device that reports support, or null. */
    fun findActive(): MediaController? =
        if (devices.any { it.isSupported() }) devices.first { it.isSupported() } else null
}
