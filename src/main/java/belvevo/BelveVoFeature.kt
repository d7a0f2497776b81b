/*
 * Connects the BelveVo zone list to the app's connection state. onInit builds a BelveVoPresenter
 * and subscribes a chain that turns connection states into zone lists for onBelveVoUpdated. The
 * subscription is handed to the presenter, and onCleared stops the presenter and removes
 * ZonesDialog. The navigation hooks return null or true, so the feature adds no menu items, views
 * or events.
 */
package belvevo

import android.content.Context
import app.config.flags.ConfigStore
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavScreen
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.dialog.DialogManager
import app.emergency2.EmergencyManager
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.features.channel_list.zones_view.ZonesDialog
import connection.ConnectionApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.norvivex.flex.SettingsStore

class BelveVoFeature : NavScreen, KoinComponent {

    override val id: FeatureId = FeatureId.BelveVo

    var presenter: BelveVoPresenter? = null

    private val settingsLazy: SettingsStore by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun onInit(ctx: Context) {
        val presenter = BelveVoPresenter(
            AppComponentHolder.getModule(ConfigStore::class.java),
            AppComponentHolder.getModule(ConnectionApi::class.java),
            EmergencyManager(),
            settingsLazy
        )

        // Only an entry into Synchronised starts a fetch. For example, the states Connecting,
        // Synchronised, Synchronised, Offline, Synchronised map to false, true, true, false, true,
        // collapse to false, true, false, true, and pass two trues. Each switchMap drops the
        // previous inner stream when a new one starts.
        val zonesSubscription = presenter
            .connectionManager
            .observeStates()
            .map(IsSynchronisedPredicate)
            .distinctUntilChanged()
            .filter(BooleanIdentity)
            .switchMap(ZoneStreamFactory(presenter)::invoke)
            .switchMap(ZonesOrFallback(presenter)::invoke)
            .subscribe(presenter::onBelveVoUpdated, ErrorReporter)

        presenter.setDisposer(zonesSubscription)
        this.presenter = presenter
    }

    override fun onCleared() {
        presenter?.stop()
        presenter = null
        AppComponentHolder.getModule(DialogManager::class.java)
            .removeDialog(ZonesDialog::class.java)
    }

    override fun <T : Any?> createItems(param: T): List<FeatureViewFactory<T>>? = null

    override fun canNavigate(context: Context): Boolean = true

    override fun getNavEntries(param: Any?): List<FeatureMenuItem>? = null

    override fun getEvents(): Collection<Event>? = null

    override fun getNavEntry(): FeatureMenuItem? = null

    override fun getHost(): MessageChannel? = null
}
