/*
 * Runs a sensor-check feature between onInit and onCleared. onInit creates the presenter, three
 * notifiers and a dialog gate, subscribes to the repository streams, builds a hidden navigation
 * entry and registers for connection updates. On each Synchronised state, onStateChanged reads the
 * "lwp_disp" config flag and calls refreshSchedule only when the flag differs from available.
 * refreshSchedule turns available and dispatcherEnabled into which notifier shows and which timers
 * start. Both onStateChanged and refreshSchedule dereference the notifiers with !!, so onInit must
 * run before either of them.
 */
package ui.sensorcheck

import account.CurrentUserConsumer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.Logger2
import app.config.flags.ConfigStore
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.LwpChecker
import app.context.NavAction
import app.context.NavEntryBuilder
import app.context.NavEntryBuilder.BuiltNavEntry
import app.context.FeatureHelper
import app.context.NavScreen
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.dialog.DialogManager
import app.emergency2.EmergencyManager
import app.model2.UserEntry
import app.model2.isLwpdsEnabled
import app.notify2.ServiceNotification
import app.provider.UserManager
import app.sensor.SensorCheckRepository
import app.sensorcheck.SensorCheckStoreImpl
import app.sensorcheck2.SensorCheckPresenter
import app.util.BaseCallPresenter
import app.adapter.LowBatteryMapFunction
import app.beacon10.ConsumerAdapter
import app.covert.ui.DispatchingCallback
import app.listeners.PinDispatcher
import app.tasks.MultiplexedCallback
import welsafen.FunctionAdapter2
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.features.sensor_check.view.SensorCheckActivity
import com.norvivex.flex.features.sensor_check.view.SensorCheckDialog
import com.norvivex.flex.novatek.R
import connection.ConnectionInfo
import connection.ConnectionListener
import consumer.ActionConsumer
import java.util.Date
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import org.koin.java.KoinJavaComponent

/**
 * Sensor check presenter.
 */
class SensorCheckFeature : BaseCallPresenter(), ConnectionListener, NavScreen {

    /**
     * Identifier of this feature.
     */
    override val id: FeatureId
        get() = FeatureId.SensorCheck

    /**
     * Created in onInit and nulled in onCleared, and the timer getter reads it with !!, so that
     * getter fails outside that window.
     */
    internal var statusCache: SensorCheckPresenter? = null
    /**
     * Built in onInit and returned by getNavEntry, so it is null before init.
     */
    internal var navigationItem: BuiltNavEntry? = null
    /**
     * Notifiers built with indexes 0, 1 and 2, all in onInit.
     */
    internal var primaryNotifier: ServiceNotification? = null
    internal var secondaryNotifier: ServiceNotification? = null
    private var tertiaryNotifier: ServiceNotification? = null
    /**
     * Holds every stream subscription and each 10-second dismiss timer, so disposing it in
     * onCleared cancels them together.
     */
    private var subscriptions: CompositeDisposable? = null
    /**
     * Its isCheckLater result decides whether startSensorCheckDialog queues a dialog.
     */
    internal var dialogGate: SensorCheckStoreImpl? = null
    internal var sessionManager: UserManager? = null
    /**
     * A Koin lazy: the repository is resolved on the first .value access.
     */
    internal var statusSource = KoinJavaComponent.inject<SensorCheckRepository>(SensorCheckRepository::class.java)
    private var emergencyManager = EmergencyManager()
    private var dialogManager = AppComponentHolder.getModule(DialogManager::class.java)
    /**
     * Starts at false, and a BehaviorSubject hands its latest value to each new subscriber at
     * once.
     */
    internal val dispatcherStateSubject = BehaviorSubject.createDefault<Boolean>(false)
    /**
     * Mirrors the last "lwp_disp" value seen on a Synchronised state. It is false until the first
     * sync, and onCleared forces it back to false.
     */
    internal var available = false

    /**
     * Last dispatcher state (DispatchingCallback sets it): on shows the secondary notifier for 10
     * seconds, off shows the tertiary one.
     */
    internal var dispatcherEnabled = true
    /**
     * Kept apart from subscriptions so refreshSchedule can tell whether one is still running, and
     * onCleared disposes it on its own.
     */
    private var pendingTimer: Disposable? = null

    /** The running check's presenter (null while the feature is off), as the sensor check screens read it. */
    val presenter: SensorCheckPresenter?
        get() = statusCache

    /** The current user, whose LWPDS setting ends the pending check (null while the feature is off). */
    internal val state: Lazy<UserEntry>?
        get() = sessionManager?.let { lazyOf(it.currentUser) }

    /** The running sensor check, stopped when the pending check ends. */
    internal val timer: SensorCheckPresenter
        get() = statusCache!!

    /** The pending 10-second timer of refreshSchedule. */
    internal val subscription: Disposable?
        get() = pendingTimer

    /** Ends the pending check: the schedule is recalculated for the current user's LWPDS setting. */
    internal fun finishCheck() = refreshSchedule()

    /**
     * dialogGate is set before the observeLastSensorCheck subscription, since an emission during
     * subscribe reaches startSensorCheckDialog, which dereferences it.
     */
    override fun onInit(context: Context) {
        Logger2.debug("c", "enable")
        statusCache = SensorCheckPresenter(emergencyManager.connections())
        // The !! throws if the service manager has not been set up yet.
        sessionManager = AppComponentHolder.serviceManager!!.getComponent(UserManager::class.java)

        primaryNotifier = ServiceNotification(context, 0)
        secondaryNotifier = ServiceNotification(context, 1)
        tertiaryNotifier = ServiceNotification(context, 2)

        subscriptions = CompositeDisposable()
        dialogGate = SensorCheckStoreImpl(context)

        // Every repository stream reports errors through ERROR_REPORTER and is added to
        // subscriptions for disposal in onCleared.
        subscriptions!!.add(statusSource.value.observeNextCheck()
                .subscribe(
                        FunctionAdapter2(this),
                        ActionConsumer.ERROR_REPORTER))

        // If the check is invalid, the dialog period is the validity days from now to the last
        // check, or 0 when there was none. For example, (false, null) opens the dialog with period
        // 0, and any valid pair opens nothing.
        subscriptions!!.add(statusSource.value.observeLastSensorCheck()
                .subscribe(
                        { (valid, lastSensorCheck) -> if (!valid) startSensorCheckDialog(lastSensorCheck?.let { statusSource.value.computeValidityDays(Date().time, it) } ?: 0) },
                        ActionConsumer.ERROR_REPORTER))

        subscriptions!!.add(statusSource.value.observeFlagged()
                .subscribe(
                        MultiplexedCallback(this, 4),
                        ActionConsumer.ERROR_REPORTER))

        // distinctUntilChanged keeps repeated equal states from reaching the handler.
        subscriptions!!.add(statusSource.value.observeState()
                .distinctUntilChanged()
                .subscribe(
                        LowBatteryMapFunction(this, 4),
                        ActionConsumer.ERROR_REPORTER))

        subscriptions!!.add(statusSource.value.observeRequired()
                .subscribe(
                        ConsumerAdapter(this),
                        ActionConsumer.ERROR_REPORTER))

        subscriptions!!.add(statusSource.value.observeValidity()
                .subscribe(
                        DispatchingCallback(this, 1),
                        ActionConsumer.ERROR_REPORTER))

        subscriptions!!.add(statusSource.value.observeSensorCheckPeriodTriggered()
                .subscribe(
                        PinDispatcher(this, 0),
                        ActionConsumer.ERROR_REPORTER))

        val entryBuilder = NavEntryBuilder(context, SensorCheckFeature::class.java)
        entryBuilder.titleRes = R.string.feature_lwp_test
        entryBuilder.iconRes = R.drawable.ic_action_qrscan_inactive
        entryBuilder.colorDefault = R.color.navigation_drawer_inactive
        entryBuilder.colorChecked = R.color.navigation_drawer_active
        entryBuilder.colorPressed = R.color.navigation_drawer_active
        entryBuilder.order = FeatureHelper.getOrder(SensorCheckFeature::class.java)

        // The entry counts as visible yet stays out of the menus, so it is reached only through
        // its action.
        entryBuilder.visible = true
        entryBuilder.hiddenFromMenus = true

        // FLAG_ACTIVITY_NEW_TASK lets the launch work even when the given context is not an
        // Activity.
        entryBuilder.action = NavAction { it.startActivity(Intent(it, SensorCheckActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }

        // The nullable cast still throws if build returns some other non-null type.
        navigationItem = entryBuilder.build() as BuiltNavEntry?

        sessionManager?.also { manager ->
            subscriptions!!.add(manager.observeCurrentUser()
                    .switchMap(CurrentUserMapper)
                    .subscribe(
                            CurrentUserConsumer(this),
                            ActionConsumer.ERROR_REPORTER))
        }
        // Registered last, after the notifiers exist, because onStateChanged can reach
        // refreshSchedule.
        AppComponentHolder.registerObserver(this)
    }

    /**
     * Example: available is false and the flag reads true, so available becomes true and the
     * schedule refreshes; a later sync that reads true again changes nothing.
     */
    override fun onStateChanged(connectionInfo: ConnectionInfo) {
        // If synced state arrived, recheck scheduling rules
        if (connectionInfo.state == ConnectionInfo.ConnectionState.Synchronised) {
            val enabled = checkAvailable()
            if (available != enabled) {
                available = enabled
                refreshSchedule()
            }
        }
    }

    /**
     * Teardown order matters. Unregistering first stops onStateChanged during cleanup. Setting
     * available to false before refreshSchedule makes it dismiss the secondary and tertiary
     * notifiers instead of starting timers, and that still works because the notifiers and
     * subscriptions are not yet cleared. Nulling sessionManager makes the state getter return
     * null.
     */
    override fun onCleared() {
        Logger2.debug("c", "disable")
        AppComponentHolder.unregisterObserver(this)
        stop()
        statusCache!!.stop()
        statusCache = null

        available = false
        refreshSchedule()

        primaryNotifier!!.dismiss()
        pendingTimer?.dispose()

        subscriptions!!.dispose()

        dialogManager!!.removeDialog(SensorCheckDialog::class.java)

        sessionManager = null

        LwpChecker.isLwpAllowed(AppComponentHolder.serviceManager!!)
    }

    /**
     * Get setting that defines LWPDS enabled.
     */
    internal fun checkAvailable(): Boolean {
        val configStore = AppComponentHolder.getModule(ConfigStore::class.java)
        // Falls back to false when the config module is absent.
        return configStore?.getBoolean("lwp_disp") ?: false
    }

    /**
     * Show Sensor check dialog.
     */
    internal fun startSensorCheckDialog(period: Int) {
        Logger2.debug("c", "startSensorCheckDialog period=$period later=${dialogGate!!.isCheckLater()}")
        // When the user chose to check later, no dialog is queued.
        if (!dialogGate!!.isCheckLater()) {
            val bundle = Bundle()
            // The dialog receives the period under "sensor_check_period".
            bundle.putInt("sensor_check_period", period)

            dialogManager!!.addDialog(SensorCheckDialog::class.java, bundle)
        }
    }

    /**
     * Recalculate scheduling.
     */
    internal fun refreshSchedule() {
        // Three outcomes: available and enabled shows the secondary notifier for 10 seconds;
        // available and disabled shows only the tertiary one and may start the pending timer;
        // unavailable dismisses the secondary and tertiary notifiers.
        if (available) {
            if (dispatcherEnabled) {
                // Each call adds a new 10-second dismiss timer, so repeated calls leave
                // overlapping timers, each ending with ControllerConsumer kind 0.
                secondaryNotifier!!.show()
                tertiaryNotifier!!.dismiss()

                // Hides the secondary notification after 10 seconds
                subscriptions!!.add(Observable
                        .timer(10, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ControllerConsumer(this, 0)))
            } else {
                primaryNotifier!!.dismiss()
                secondaryNotifier!!.dismiss()
                tertiaryNotifier!!.show()

                // Start the pending timer once, unless LWPDS is enabled for the current user
                if (sessionManager?.let { it.currentUser.isLwpdsEnabled } != true) {
                    // While one timer runs, a repeat call does not restart it, so the 10 seconds
                    // count from the first call.
                    if (pendingTimer == null || pendingTimer!!.isDisposed) {
                        pendingTimer = Observable
                                .timer(10, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { statusSource.value.clearState() }
                    }
                }
            }
        } else {
            secondaryNotifier!!.dismiss()
            tertiaryNotifier!!.dismiss()

        }
    }

    // NavScreen impl

    override fun getNavEntry(): FeatureMenuItem? {
        // Null before onInit.
        return navigationItem
    }

    override fun canNavigate(context: Context): Boolean {
        // Navigation is always allowed, whatever the context.
        return true
    }


    override fun <T : Any?> createItems(source: T): List<FeatureViewFactory<T>>? {
        // The feature contributes no view factories, nav entries, events or host.
        return null
    }

    override fun getNavEntries(source: Any?): List<FeatureMenuItem>? {
        return null
    }

    override fun getEvents(): Collection<Event>? {
        return null
    }
    override fun getHost(): MessageChannel? {
        return null
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
