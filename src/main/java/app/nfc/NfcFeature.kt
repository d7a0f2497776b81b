/*
 * Registers NFC as a navigation screen. onInit stores the context and builds the drawer entry
 * whose action opens NfcActivity, so getNavEntry returns null until onInit has run. dispatchTag
 * sends a scanned tag text first to every listener and then to each tag handler in providers. It
 * attaches the stored context to the first nav entry any handler returns. onCleared empties
 * providers and drops the context.
 */
package app.nfc

import android.content.Context
import app.analytics.AutoTagLogger
import app.context.FeatureHelper
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.NavEntryBuilder
import app.context.NavEntryBuilder.BuiltNavEntry
import app.context.NavListener
import app.context.NavScreen
import app.di.MessageChannel
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import app.context.FeatureViewFactory

class NfcFeature : NavScreen {
    override val id: FeatureId = FeatureId.Nfc
    override fun getHost(): MessageChannel? = null
    override fun <T> createItems(model: T): List<FeatureViewFactory<T>>? = null
    override fun canNavigate(context: Context): Boolean = true
    override fun getNavEntry(): FeatureMenuItem? = navItem
    override fun getEvents(): Collection<Event>? = null
    override fun getNavEntries(message: Any): List<FeatureMenuItem>? = null

    override fun onInit(ctx: Context) {
        context = ctx
        navItem = NavEntryBuilder(ctx, javaClass).run {
            titleRes = R.string.feature_nfc_title
            iconRes = R.drawable.ic_action_nfc_inactive
            colorPressed = R.color.navigation_drawer_inactive
            colorDefault = R.color.navigation_drawer_active
            colorChecked = R.color.navigation_drawer_active
            order = FeatureHelper.orderOf(NfcFeature::class.java)
            visible = true
            alwaysShow = true
            // The adapter's perform launches NfcActivity; the target passed here is not used on
            // that path.
            action = NfcCallbackAdapter(this@NfcFeature)
            // The builder result is cast, so a builder that returns another type fails here with
            // ClassCastException.
            build() as BuiltNavEntry
        }
    }

    override fun onCleared() {
        providers.clear()
        context = null
    }

    fun dispatchTag(tagText: String) {
        // Iterating a synchronizedList requires holding its lock, which is why the loop runs
        // inside synchronized(listeners).
        synchronized(listeners) { listeners.forEach { it.onNavigated(tagText) } }
        val entries = mutableListOf<FeatureMenuItem>()
        // Handlers that return null are skipped and the other lists are concatenated. Because
        // ConcurrentHashMap has no fixed iteration order, which entry ends up first is not defined
        // when several handlers answer.
        providers.values.forEach { it.getNavEntries(tagText)?.let { list -> entries.addAll(list) } }
        if(entries.isNotEmpty()) {
            // After onCleared the context is null, so this throws.
            entries[0].attachContext(context!!)
        }
        AutoTagLogger.debug { "onTagScanned $tagText" }
    }

    private var context: Context? = null
    private var navItem: BuiltNavEntry? = null
    /**
     * Public, so other code can register listeners; any iteration outside this class also has to
     * synchronize on the list.
     */
    val listeners = Collections.synchronizedList<NavListener>(mutableListOf())
    private val providers = ConcurrentHashMap<String, NfcTagHandler>()

}
