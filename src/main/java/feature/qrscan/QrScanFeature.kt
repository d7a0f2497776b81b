/*
 * Registers a QR-scan entry in the navigation drawer and passes each scanned code to registered
 * text listeners and sub-feature nav providers. onInit must run first: it stores the context and
 * builds the menu entry that getNavEntry later returns. onCodeScanned notifies the listeners, then
 * gathers entries from every sub-feature and attaches the context to the first one. onCleared
 * empties both collections and drops the context.
 */
package feature.qrscan

import android.content.Context
import android.content.Intent
import app.context.FeatureHelper
import app.context.FeatureId
import app.context.FeatureViewFactory
import app.context.FeatureMenuItem
import app.context.NavEntryProvider
import app.context.NavEntryBuilder
import app.context.NavEntryBuilder.BuiltNavEntry
import app.context.NavListener
import app.context.NavScreen
import app.di.MessageChannel
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.features.qr_scan.QRScanActivity
import com.norvivex.flex.novatek.R
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class QrScanFeature : NavScreen, QrScanFeatureApi {

    override val id: FeatureId
        get() = FeatureId.QrScan

    /**
     * Listeners are guarded by the list's own lock, and onCodeScanned holds that lock while it
     * iterates over a copy.
     */
    private val textListeners = Collections.synchronizedList(mutableListOf<NavListener>())
    private val subFeatures = ConcurrentHashMap<FeatureId, NavEntryProvider>()
    /**
     * Set in onInit and nulled in onCleared; onCodeScanned asserts it non-null, so codes must
     * arrive between those two calls.
     */
    private var context: Context? = null
    private var featureInfo: NavEntryBuilder.BuiltNavEntry? = null

    override fun onInit(ctx: Context) {
        context = ctx
        val item = NavEntryBuilder(ctx, QrScanFeature::class.java).apply {
            titleRes = R.string.feature_qr_title
            iconRes = R.drawable.ic_action_qrscan_inactive
            colorPressed = R.color.navigation_drawer_inactive
            colorDefault = R.color.navigation_drawer_active
            colorChecked = R.color.navigation_drawer_active
            // The value that FeatureHelper.register returns becomes the entry's order.
            order = FeatureHelper.register(this@QrScanFeature)
            visible = true
            alwaysShow = true
            action = QrScanAction
        }
        featureInfo = item.build() as BuiltNavEntry
    }

    override fun onCleared() {
        textListeners.clear()
        subFeatures.clear()
        context = null
    }

    override fun getHost(): MessageChannel? = null

    override fun getNavEntry(): FeatureMenuItem? {
        return featureInfo
    }

    override fun <T> createItems(context: T): List<FeatureViewFactory<T>>? = null

    override fun canNavigate(context: Context) = true

    override fun getNavEntries(context: Any?): List<FeatureMenuItem>? = null

    override fun getEvents(): Collection<Event>? = null

    override fun addTextListener(listener: NavListener) {
        synchronized(textListeners) {
            textListeners.add(listener)
        }
    }

    override fun removeTextListener(listener: NavListener) {
        synchronized(textListeners) {
            textListeners.remove(listener)
        }
    }

    override fun onCodeScanned(code: String?) {
        if (code == null) return

        synchronized(textListeners) {
            // Iterating over a copy lets a listener remove itself inside onNavigated without
            // disturbing the loop. The intrinsic lock is reentrant, so that removal on the same
            // thread does not block.
            textListeners.toList().forEach { it.onNavigated(code) }
        }

        // Collect the nav entries every sub-feature returns for this code
        val compoundItem = subFeatures.values
            .mapNotNull { it.getNavEntries(code) }
            .flatten()

        // Only the first collected entry, in the map's iteration order, is attached. An empty
        // result leaves navigation untouched.
        if (compoundItem.isNotEmpty()) {
            compoundItem.first().attachContext(context!!)
        }
    }

    override fun createScanIntent(context: Context?): Intent =
        Intent(context, QRScanActivity::class.java).apply { putExtra("extra-single-scan", true) }
}
