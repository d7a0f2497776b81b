package connect

import android.content.Context
import com.norvivex.flex.AppSettings2
import app.analytics.AutoTagLogger
import app.util.IntentUtils
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.service.NorvivexService

/**
 * Groups the context, settings and client so they can be passed as one value, and connects with
 * the stored credentials (connect).
 */
class ComponentHolder(
    val context: Context,
    val settings: SettingsStore,
    val client: AppSettings2
) {
    /**
     * Starts the main service connecting with the stored user, phrase, server and port; skipped
     * while no phrase is stored.
     */
    fun connect() {
        AutoTagLogger.debug(ConnectLabel)
        AutoTagLogger.debug(UserPhraseCheck(settings))
        val userPhrase = settings.getEffectiveUserPhrase()
        if (userPhrase.isBlank()) {
            AutoTagLogger.debug(ConnectSkippedLabel)
            return
        }
        IntentUtils.startServiceSafely(
            context,
            NorvivexService.createConnectIntent(context, settings.getUsername(), userPhrase, settings.getServer(), settings.getPort())
        )
    }
}
