package analytics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.AutoTagLogger
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.SettingsStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Keeps the name of the feature screen on show, and opens a feature screen by its class name
 * through the main screen (the "feature" extra), as the notifications do.
 */
class AnalyticsTracker : KoinComponent {
    private val context: Context by inject()
    private val registry: ComponentRegistry by inject()
    private val settings: SettingsStore by inject()

    /** Canonical class name of the screen last shown; null before the first one. */
    var currentScreen: String? = null
        private set

    fun trackScreen(name: String?) {
        currentScreen = name
        AutoTagLogger.debug { "screen=$name" }
    }

    fun openScreen(name: String?, extras: Bundle) {
        val intent = registry.createLoginIntent(context)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("feature", name)
            .putExtras(extras)
        context.startActivity(intent)
        trackScreen(name)
    }

    /** Keeps that the location disclosure was shown, so it is not shown again. */
    fun markProminentDisclosureShown() {
        settings.markProminentDisclosureShown()
    }
}
