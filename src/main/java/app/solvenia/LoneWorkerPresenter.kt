/*
 * A navigation feature that builds its drawer entry and a LoneWorkerAlerts view in onInit. It then
 * follows the gateway's numeric status stream and shows a hint text on that view for each status.
 * All subscriptions share one CompositeDisposable: onInit replaces it and onCleared disposes it.
 * So the observe methods belong after onInit, because anything added to the composite once it is
 * disposed is disposed at once.
 */
package app.solvenia

import android.content.Context
import android.os.Bundle
import alerts2.LoneWorkerAlerts
import app.analytics.Logger2
import app.context.FeatureHelper
import app.context.FeatureHelper2
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.FragmentNavExtras
import app.context.NavEntryBuilder
import app.context.NavScreen
import app.di.MessageChannel
import app.emergency2.EmergencyManager2
import app.lwp.settings.LwpSettingsFragment
import ui.sensorcheck.SensorCheckFeature
import app.util.BaseCallPresenter
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import sync.state.SyncStatePresenter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class LoneWorkerPresenter : BaseCallPresenter(), NavScreen {

    /**
     * Returns null until onInit has built the tab.
     */
    override fun getNavEntry(): FeatureMenuItem? = tab

    override fun canNavigate(context: Context): Boolean = true

    override fun <T> createItems(item: T): MutableList<FeatureViewFactory<T>>? = null

    val featureId: FeatureId = FeatureId.LoneWorker
    override val id: FeatureId
        get() = featureId
    val connectionGateway = EmergencyManager2()
    val presenterHolder: FeatureHelper2<LoneWorkerPresenter> = FeatureHelper2(LoneWorkerPresenter::class.java)
    val workerHolder: FeatureHelper2<SensorCheckFeature> = FeatureHelper2(SensorCheckFeature::class.java)
    /**
     * This is a var because a disposed CompositeDisposable cannot be reused, so each onInit starts
     * a fresh one.
     */
    var disposables = CompositeDisposable()
    /**
     * The server events this feature reports through getEvents.
     */
    val events = listOf(Event.LWP_CREATE,
            Event.LWP_DELETE,
            Event.LWP_UPDATE,
            Event.LWP_HAS_DISPATCHER,
            Event.LWP_RELEASE
    )

    val sensorDetector = SyncStatePresenter()
    var view: LoneWorkerAlerts? = null
    var tab: NavEntryBuilder.BuiltNavEntry? = null
    override fun getHost(): MessageChannel? = null
    override fun getEvents(): Collection<Event> = events
    override fun getNavEntries(item: Any?): MutableList<FeatureMenuItem>? = null

    override fun onInit(ctx: Context) {
        disposables = CompositeDisposable()
        val loneWorker = NavEntryBuilder(ctx, LoneWorkerPresenter::class.java).apply {
            titleRes = R.string.lone_worker
            iconRes = R.drawable.ic_lw_inactive
            colorPressed = R.color.navigation_drawer_inactive
            colorDefault = R.color.navigation_drawer_active
            colorChecked = R.color.navigation_drawer_active
            order = FeatureHelper.getOrder(LoneWorkerPresenter::class.java)
            extras = FragmentNavExtras(LwpSettingsFragment::class.java.name, Bundle(), false, false)
        }
        // The cast throws ClassCastException if build returns any other entry type.
        tab = loneWorker.build() as NavEntryBuilder.BuiltNavEntry
        view = LoneWorkerAlerts(ctx)
        val statusSubscription = connectionGateway.observeStatus().compose(bindToLifecycle()).doOnNext { state: Int ->
            Logger2.debug("c", "=onChangeConnectionStatus state=" + state)
            // Numeric lone worker states reported by the gateway; some show a hint text
            when (state) {
                // Statuses 0, 1, 3, 5 and 6 pass -1, the same value onCleared uses to reset the
                // view. Statuses outside 0 to 9 match no branch and leave the view unchanged.
                0 -> view?.updateProgress(-1)
                1 -> view?.updateProgress(-1)
                2 -> view?.updateProgress(R.string.lwp_settings_limit_exceeded)
                3 -> view?.updateProgress(-1)
                4 -> view?.updateProgress(R.string.lwp_settings_disabled_by_charging)
                5 -> view?.updateProgress(-1)
                6 -> view?.updateProgress(-1)
                // Statuses 7 and 8 show the same inactive text.
                7 -> view?.updateProgress(R.string.lwp_settings_inactive)
                8 -> view?.updateProgress(R.string.lwp_settings_inactive)
                9 -> view?.updateProgress(R.string.lwp_settings_lost_network)
            }
        }.subscribe { }
        disposables.plusAssign(statusSubscription)
    }

    override fun onCleared() {
        Logger2.debug("c", "disable")
        // Disposing first stops status updates, so a late status cannot overwrite the reset on the
        // next line.
        disposables.dispose()
        view?.updateProgress(-1)
        stop()
        sensorDetector.stop()
        presenterHolder.pause()
        workerHolder.pause()
        connectionGateway.stop()
    }

    fun observeStartDetector() {
        // Each call adds another subscription, so calling this twice runs startSensorDetector
        // twice for each record until onCleared. Errors are printed, not passed on.
        disposables.plusAssign(connectionGateway.observeRecords().subscribe({ record ->
            record.startSensorDetector()
        }, { error -> error.printStackTrace() }))
    }

    fun observeStopDetector() {
        // Like observeStartDetector, repeated calls stack subscriptions, and errors are only
        // printed.
        disposables.plusAssign(connectionGateway.observeRecords().subscribe({ record ->
            record.stopSensorDetector()
        }, { error -> error.printStackTrace() }))
    }

    companion object {
        const val NO_SELECTION = 0
    }
}
