/*
 * Registers the RenraRex feature as a navigation screen that has no host, events, menu entries or
 * views, and uses its lifecycle to watch shared preferences. onInit fetches a
 * DisplayPositionHolder from the Koin root scope, registers it as a preference listener, then
 * disables the feature through FeatureManager when settings report it off. onCleared unregisters
 * and stops that listener, so it does nothing unless onInit ran first.
 */
package app.talnodex

import android.content.Context
import android.content.SharedPreferences
import app.analytics.AutoTagLogger
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavScreen
import app.di.MessageChannel
import app.features.FeatureManager
import com.norvivex.flex.SettingsStore
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.AppSettings2
import org.koin.core.component.KoinComponent

class RenraRexFeature : NavScreen, KoinComponent {

    /**
     * Each dependency is resolved lazily from the Koin root scope, so nothing is looked up until
     * onInit reads it.
     */
    private val preferencesLookup = lazy {
        getKoin().scopeRegistry.rootScope.get<SettingsStore>()
    }
    private val settingsLookup = lazy {
        getKoin().scopeRegistry.rootScope.get<AppSettings2>()
    }
    private val loggerLookup = lazy {
        getKoin().scopeRegistry.rootScope.get<FeatureManager>()
    }

    private var preferences: SharedPreferences? = null
    var btListener: DisplayPositionHolder? = null

    override val id: FeatureId
        get() = FeatureId.RenraRex

    override fun getHost(): MessageChannel? {
        return null
    }

    override fun getEvents(): Collection<Event>? {
        return null
    }

    override fun getNavEntry(): FeatureMenuItem? {
        return null
    }

    override fun canNavigate(context: Context): Boolean {
        return true
    }

    override fun <T : Any> createItems(param: T?): MutableList<FeatureViewFactory<T>> {
        return mutableListOf()
    }

    override fun getNavEntries(param: Any?): List<FeatureMenuItem> {
        return mutableListOf()
    }

    override fun onInit(ctx: Context) {
        AutoTagLogger.debug { "enable" }

        btListener = getKoin().scopeRegistry.rootScope.get<DisplayPositionHolder>()

        preferences = preferencesLookup.value.getPreferences(ctx)
        // The !! throws if the listener is null; the same instance must later be passed to
        // unregister, or the registration stays.
        preferences?.registerOnSharedPreferenceChangeListener(btListener!!)

        if (!settingsLookup.value.isRenraRexEnabled()) {
            loggerLookup.value.disableFeature(RenraRexFeature::class.java)
        }
    }

    override fun onCleared() {
        // Returns early when onInit never set a listener, leaving nothing to unregister or stop.
        val listener = btListener ?: return

        AutoTagLogger.debug { "disable" }

        preferences?.unregisterOnSharedPreferenceChangeListener(listener)
        preferences = null

        listener.stop()
    }
}
