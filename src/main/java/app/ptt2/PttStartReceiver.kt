/*
 * Handles the START_PTT broadcast and, when prefixMatchesAny accepts supportedDevices, opens one
 * of two screens through the injected ScreenLauncher. The enabledCheck result picks the screen:
 * false opens the version checker, true the Telo300K main screen. intentFilters names the single
 * action the receiver answers.
 */
package app.ptt2

import android.content.Context
import android.content.Intent

import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.ui.support.prefixMatchesAny

class PttStartReceiver(
    val launcher: ScreenLauncher,
    val enabledCheck: () -> Boolean
) : BaseIntentReceiver() {

    init {
        AutoTagLogger.debug { "init" }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug { "Telo onReceive action=" + intent?.action + " context=" + context }

        if (intent?.action == "com.android.action.START_PTT" && context != null) {

            // When prefixMatchesAny rejects the supported prefixes, the broadcast is dropped
            // without opening anything.
            if (!prefixMatchesAny(supportedDevices)) {
                return
            }

            // enabledCheck can run twice per broadcast, here if the logger evaluates this lambda
            // and again below, so it should return the same value without side effects.
            AutoTagLogger.debug { "Telo onReceive " + enabledCheck() }
            val isBinary = enabledCheck()

            if (!isBinary) {
                AutoTagLogger.debug { "startApp" }
                launcher.openVersionChecker(context)
            } else {
                AutoTagLogger.debug { "openBinaryScreen" }
                launcher.openTelo300Main(context)
            }
        }
    }

    override fun intentFilters(): Array<String> {
        return arrayOf(
            "com.android.action.START_PTT"
        )
    }

    companion object {
        /**
         * Prefixes passed to prefixMatchesAny; TELO_TE300 is itself a prefix of TELO_TE300K.
         */
        val supportedDevices = arrayOf(
            "TELO_TE300",
            "TELO_TE300K"
        )
    }
}
