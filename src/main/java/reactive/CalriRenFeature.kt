/*
 * Ties a yellow-alarm feature to an emergency manager. onInit builds the navigation entry,
 * registers click and long-click listeners with the Sonim and button receivers, and subscribes to
 * the manager's records; each record is an alarm view whose host presenter supplies a time-left
 * stream. That countdown shows, updates or cancels a notifier. A second, one-shot stream looks
 * only at the first Boolean from PresenterMapper and launches the feature's activity if that
 * Boolean is true, so a false first value means that stream never launches it. The small function
 * objects in the class are the mapping and action steps these streams and listeners use, and
 * onCleared undoes what onInit set up.
 */
package reactive

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.SilentCrashHandler
import app.context.FeatureHelper2
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.FragmentNavExtras
import app.context.NavEntryBuilder
import app.context.NavScreen
import app.di.MessageChannel
import app.emergency2.EmergencyManager2
import app.emergency2.StatusSixFilter
import app.handlers2.AlarmView
import app.handlers2.PositiveLongPredicate
import app.handlers2.CalriRenPresenter
import app.util.BaseCallPresenter
import app.util.MainThread
import button.ButtonReceiver
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.hardware.sonim.SonimBroadcastReceiver
import consumer.ActionConsumer
import java.util.ArrayDeque
import ui.sensorcheck.ControllerConsumer
import org.koin.java.KoinJavaComponent
import io.reactivex.Observable

class CalriRenFeature : BaseCallPresenter(), NavScreen {

    companion object {

        /**
         * Builds the activity intent from the injected registry, clears the existing task, starts
         * a new one and names this class in the "feature" extra. The !! on context throws if
         * onInit has not yet stored a context.
         */
        fun launchFeature(feature: CalriRenFeature) {
            val intent = feature.launcher.value
                .createLoginIntent(feature.context!!)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("feature", CalriRenFeature::class.java.canonicalName)
            feature.context?.startActivity(intent)
        }
    }

    /**
     * This is one of four identical selectors (see also the Selector, Lookup and Getter objects).
     * Each returns the view's host.
     */
    object CalriRenPresenterSupplier : Function1<AlarmView, CalriRenPresenter> {

        override fun invoke(view: AlarmView): CalriRenPresenter {
            return view.host
        }
    }

    object CalriRenPresenterSelector : Function1<AlarmView, CalriRenPresenter> {

        override fun invoke(view: AlarmView): CalriRenPresenter {
            return view.host
        }
    }

    /**
     * Ignores the presenter it receives and launches the feature it was built with;
     * LaunchFeatureCapture behaves the same way.
     */
    class LaunchFeatureRelay(private val feature: CalriRenFeature) : Function1<CalriRenPresenter, Unit> {

        override fun invoke(presenter: CalriRenPresenter) {
            launchFeature(feature)
        }
    }

    /**
     * Gives the presenter's time-left stream, so the switchMap that uses it follows only the
     * latest presenter and drops the stream of the one before.
     */
    object PresenterFieldSelector : Function1<CalriRenPresenter, Observable<Long>> {

        override fun invoke(p: CalriRenPresenter): Observable<Long> {
            return p.timeLeftSubject
        }
    }

    /**
     * Starts the presenter; PresenterPrimaryAction calls restart instead.
     */
    object PresenterSecondaryAction : Function1<CalriRenPresenter, Unit> {

        override fun invoke(p: CalriRenPresenter) {
            p.start()
        }
    }

    object PresenterPrimaryAction : Function1<CalriRenPresenter, Unit> {

        override fun invoke(p: CalriRenPresenter) {
            p.restart()
        }
    }

    /**
     * Holds the events that getEvents reports, PERIODIC_START then PERIODIC_STOP in that order;
     * contains and remove only forward to ArrayDeque.
     */
    class PeriodicEventQueue : ArrayDeque<Event>() {

        init {
            this.add(Event.PERIODIC_START)
            this.add(Event.PERIODIC_STOP)
        }

        override fun contains(element: Event): Boolean {
            return super.contains(element)
        }

        override fun remove(element: Event?): Boolean {
            return super.remove(element)
        }
    }

    object CalriRenPresenterLookup : Function1<AlarmView, CalriRenPresenter> {

        override fun invoke(view: AlarmView): CalriRenPresenter {
            return view.host
        }
    }

    object CalriRenPresenterGetter : Function1<AlarmView, CalriRenPresenter> {

        override fun invoke(view: AlarmView): CalriRenPresenter {
            return view.host
        }
    }

    /**
     * Passes the Boolean through unchanged, so a filter using it keeps only true values.
     */
    object BooleanIdentity : Function1<Boolean, Boolean> {

        override fun invoke(b: Boolean): Boolean {
            return b
        }
    }

    /**
     * Hands any stream error to a new SilentCrashHandler.
     */
    object ErrorLogger : Function1<Throwable, Unit> {

        override fun invoke(e: Throwable) {
            SilentCrashHandler(e)
        }
    }

    /**
     * Asks the presenter for time left using its own interactor and turns each Long into a Boolean
     * with PositiveLongPredicate.
     */
    object PresenterMapper : Function1<CalriRenPresenter, Observable<Boolean>> {

        override fun invoke(p: CalriRenPresenter): Observable<Boolean> {
            return p.requestTimeLeft(p.interactor)
                .map { PositiveLongPredicate(it) }
        }
    }

    class LaunchFeatureCapture(private val feature: CalriRenFeature) : Function1<CalriRenPresenter, Unit> {

        override fun invoke(presenter: CalriRenPresenter) {
            launchFeature(feature)
        }
    }

    /**
     * The id is fixed and always CalriRen.
     */
    private val type: FeatureId
        get() = FeatureId.CalriRen

    /**
     * Set in onInit and needed by launchFeature; it is null before that.
     */
    private var context: Context? = null
    /**
     * Assigned inside runOnMain, so the countdown handler uses safe calls and does nothing while
     * this is still null.
     */
    internal var notifier: AlarmNotifier? = null
    private var longClickListener: SubscriptionRefresher? = null
    private var clickListener: SubscriptionStarter? = null

    /**
     * Resolved from Koin on the first read of value, which happens in launchFeature.
     */
    private val launcher: Lazy<ComponentRegistry> =
        KoinJavaComponent.inject(ComponentRegistry::class.java)

    @SuppressLint("CheckResult")
    override fun onInit(context: Context) {
        this.context = context

        // The entry opens CalriRenScreen as a fragment with an empty Bundle. It is cast to
        // BuiltNavEntry so that getNavEntry can return it.
        navEntry = NavEntryBuilder(context, CalriRenFeature::class.java).apply {
            titleRes = R.string.Yellow_alarm
            iconRes = R.drawable.ic_action_yellow_alarm_active
            colorDefault = R.color.navigation_drawer_inactive
            colorChecked = R.color.navigation_drawer_active
            colorPressed = R.color.navigation_drawer_active
            order = 0x1e
            visible = true
            hiddenFromMenus = true
            extras = FragmentNavExtras(
                CalriRenScreen::class.java.name,
                Bundle(),
                false,
                true
            )
        }.build() as NavEntryBuilder.BuiltNavEntry
        MainThread.runOnMain {
            this.notifier = AlarmNotifier(context)
        }
        // Both listener objects are kept in fields so that onCleared can remove these same
        // instances from SonimBroadcastReceiver and clear the ButtonReceiver statics.
        val clickListener = SubscriptionStarter(this)
        this.clickListener = clickListener
        this.longClickListener = SubscriptionRefresher(this)

        SonimBroadcastReceiver.setOnYellowClick(clickListener)
        SonimBroadcastReceiver.setOnYellowLongClick(this.longClickListener!!)

        ButtonReceiver.sharedPresenter = this.clickListener
        ButtonReceiver.sharedListener = this.longClickListener

        // Countdown updates: cancel at zero, full alert on the first positive value, silent update afterwards
        this.emergencyManager.observeRecords()
            .map { CalriRenPresenterSelector(it) }
            .switchMap { PresenterFieldSelector(it) }
            .compose(bindToLifecycle())
            .onErrorResumeNext(Observable.empty())
            .subscribe { remainingSeconds: Long ->
                if (remainingSeconds <= 0L) {
                    this.notifier?.cancel()
                } else if (this.lastValue <= 0L) {
                    this.notifier?.show(remainingSeconds)
                } else {
                    this.notifier?.update(remainingSeconds)
                }
                // Every value is stored, zero included, so a later positive value shows the
                // notifier afresh. For example, 30, 29, 0, 15 gives show, update, cancel, show.
                this.lastValue = remainingSeconds
            }

        // Opens the feature once the first positive time-left value arrives
        this.emergencyManager.observeRecords()
            .map { CalriRenPresenterGetter(it) }
            .compose(bindToLifecycle())
            .onErrorResumeNext(Observable.empty())
            .switchMap { PresenterMapper(it) }
            .firstElement()
            .filter { BooleanIdentity(it) }
            .subscribe(
                { ignored: Boolean ->
                    launchFeature(this)
                },
                { ErrorLogger(it) }
            )

        // Gives the manager a ControllerConsumer built from this feature with the argument 1.
        this.emergencyManager.subscribe(
            ControllerConsumer(this, 1)
        )

        // Each status is reduced to a Boolean by StatusSixFilter and passed to setPersistent.
        this.emergencyManager.observeStatus()
            .map { StatusSixFilter(it) }
            .subscribe { isConnected: Boolean ->
                this.featureHelper.setPersistent(isConnected)
            }
    }

    override fun onCleared() {
        // Teardown runs in reverse of onInit. stop runs first, the notifier is cancelled, then the
        // listeners are detached, and the manager is stopped only after a last records
        // subscription runs LWP_STOPPER.
        stop()
        this.notifier?.cancel()
        // Removal needs the instances registered in onInit; the null checks make this do nothing
        // if onInit never ran.
        this.clickListener?.let {
            SonimBroadcastReceiver.removeOnYellowClick(it)
        }
        this.longClickListener?.let {
            SonimBroadcastReceiver.removeOnYellowLongClick(it)
        }
        ButtonReceiver.sharedPresenter = null
        ButtonReceiver.sharedListener = null
        // The lone worker manager is stopped before the plain stop ends the streams.
        this.emergencyManager.observeRecords().subscribe(
            ActionConsumer.LWP_STOPPER,
            ActionConsumer.ERROR_REPORTER
        )
        this.emergencyManager.stop()
        // The helper is paused last, after the manager has stopped.
        this.featureHelper.pause()
    }

    override fun getNavEntry(): FeatureMenuItem? {
        return this.navEntry
    }

    /**
     * A new queue is returned on every call, so a caller that removes events does not change what
     * later calls return.
     */
    override fun getEvents(): Collection<Event>? {
        return PeriodicEventQueue()
    }

    /**
     * Starts at -1 so that the first positive countdown value is treated as a new alert and shows
     * the notifier instead of updating it.
     */
    private var lastValue: Long = -1L
    /**
     * Created with the feature, so it already exists when onInit subscribes to it and when
     * onCleared stops it.
     */
    private val emergencyManager = EmergencyManager2()

    /** The emergency manager whose records are the alarm views the yellow-alarm buttons act on. */
    internal val alarmState: EmergencyManager2
        get() = emergencyManager
    private val featureHelper = FeatureHelper2(CalriRenFeature::class.java)
    /**
     * Stays null until onInit builds it, so getNavEntry returns null before then.
     */
    private var navEntry: NavEntryBuilder.BuiltNavEntry? = null

    override val id: FeatureId
        get() = this.type

    /**
     * This feature has no message channel, items or extra nav entries, so these methods return
     * null, while canNavigate always allows navigation.
     */
    override fun getHost(): MessageChannel? {
        return null
    }

    override fun <T> createItems(host: T): List<FeatureViewFactory<T>>? {
        return null
    }

    override fun canNavigate(context: Context): Boolean {
        return true
    }

    override fun getNavEntries(host: Any?): List<FeatureMenuItem?>? {
        return null
    }
}
