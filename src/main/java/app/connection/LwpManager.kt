/*
 * Decides whether the LWP connection should be active by combining the latest server flag,
 * charging state, user properties and dispatcher status, then activating or deactivating whenever
 * that decision differs from the active flag. Activation is handed to an LwpActivator through
 * propertiesRelay, while deactivation stops the current dispatcher and emits a status code. Status
 * codes flow through statusSubject and reach callers on the main thread through getStatus. start
 * must run first and wires every subscription; calling it again clears the old ones. stop
 * completes all subjects, so later status or dispatcher emissions are ignored by RxJava.
 */
package app.connection

import android.annotation.SuppressLint
import android.content.Context
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.battery.BatteryMonitorSource
import app.config.flags.ConfigStore
import app.di.AppComponentHolder
import app.di.ServiceHost
import app.handlers2.LwpManager as Manager
import app.gateway.Gateway
import app.emergency3.EmergencyFeature
import app.provider.UserManager
import app.relay.ComponentRelay
import app.sensor.lwpSensorCheckPeriod
import app.util.BaseCallPresenter
import app.util.NullSafeSources
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.text.DateFormat
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class LwpManager(
    private val serviceManagers: ServiceHost
) : BaseCallPresenter(), ConnectionActions {

    /**
     * activate subscribes an LwpActivator, holding this manager, to this relay for
     * EmergencyFeature.
     */
    private val propertiesRelay = ComponentRelay(EmergencyFeature::class.java)
    /**
     * No value is ever emitted here; stop() only completes it, and observeConnection ends its
     * stream on it through takeUntil.
     */
    private val stopSubject = PublishSubject.create<Int>()
    val dispatcherSubject = PublishSubject.create<Manager>()
    /**
     * Starts at code 5, and release() resets it to 5; being a BehaviorSubject, each new getStatus
     * subscriber first gets the latest code.
     */
    internal val statusSubject = BehaviorSubject.createDefault(5)
    /**
     * Stopped on every deactivation path; inside start a local val with the same name shadows it.
     */
    var dispatcher: Manager? = null
    /**
     * True while activated; code here only ever sets it to false, and compareAndSet guards keep
     * disconnect and retry from acting twice.
     */
    val active = AtomicBoolean(false)
    private val disposables = CompositeDisposable()

    @SuppressLint("CheckResult")
    override fun start(context: Context, connectionGateway: Gateway) {
        AutoTagLogger.debug { "lwp man connect" }
        // Drops subscriptions from an earlier start so the combined decision stream is not
        // doubled.
        disposables.clear()

        // distinctUntilChanged keeps a repeated config value from rerunning the decision.
        val serverEnabled = serviceManagers.getComponent(ConfigStore::class.java)
            .observeLwpEnabled()
            .doOnNext {
                AutoTagLogger.debug { "connect server config trigger $it" }
            }.distinctUntilChanged()

        val timer = AppComponentHolder.component!!
            .getComponent(BatteryMonitorSource::class.java)
            .chargingState()
            .doOnNext {
                AutoTagLogger.debug { "connect battery trigger $it" }
            }.distinctUntilChanged()

        // Unlike the other three sources this has no distinctUntilChanged, so every properties
        // emission reruns updateStatus.
        val userProperties = connectionGateway
            .primarySession
            .observeUserProperties()
            .doOnNext {
                AutoTagLogger.debug { "connect user config trigger" }
            }

        val dispatcher = connectionGateway
            .primarySession
            .observeDispatcher()
            .doOnNext {
                AutoTagLogger.debug { "connect dispatcher trigger ${it.status}" }
            }
            .distinctUntilChanged()


        // combineLatest emits only once all four sources have produced a value, then again on any
        // later change of any of them.
        disposables.add(
            Observable.combineLatest(serverEnabled, timer, userProperties, dispatcher) { s: Boolean, e: Boolean, p: LwpUserProperties, d: LwpDispatcher -> updateStatus(s, e, p, d) }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { (changed, shouldActivate) ->
                        if (changed) {
                            if (shouldActivate) {
                                AutoTagLogger.debug { "call to activate" }
                                activate(context, connectionGateway)
                            } else {
                                AutoTagLogger.debug(CallToDeactivateMessage)
                                // Re-emits the current status code while clearing active and
                                // stopping the dispatcher.
                                setStatus(statusSubject.value!!)
                            }
                        }
                    },
                    { SilentCrashHandler(it) }
                )
        )

        val userManager = AppComponentHolder.component!!
            .getComponent(UserManager::class.java)

        // Watches releases for the signed-in user only, comparing the user id widened to Long.
        disposables.add(
            connectionGateway.fileStore
                .observeReleases()
                .compose(bindToLifecycle())
                .filter { it.id == userManager.currentUser.id.toLong() }
                .subscribe(
                    {
                        // compareAndSet(true, true) only tests that active is true and leaves it
                        // unchanged.
                        if (active.compareAndSet(true, true)) {
                            AutoTagLogger.debug(ReleaseDisconnectMessage)
                            disconnectInner(true)
                        }
                    },
                    { it.printStackTrace() }
                )
        )

    }

    fun activate(context: Context, connectionGateway: Gateway) {
        // The active flag is not set here.
        propertiesRelay.subscribe(LwpActivator(this, context, connectionGateway))
    }

    // Returns (whether the active state has to change, whether it should be active)
    private fun updateStatus(
        serverEnabled: Boolean,
        charging: Boolean,
        properties: LwpUserProperties,
        dispatcher: LwpDispatcher
    ): Pair<Boolean, Boolean> {
        AutoTagLogger.debug { "lwp man charging=$charging enabled=${properties.enabled} active=${properties.active} vehicle=${properties.vehicle} dispatcher=${dispatcher.status}" }
        AutoTagLogger.debug { "lwp man last=${properties.lastSensorCheck?.let { DateFormat.getInstance().format(it) }}" }
        AutoTagLogger.debug { "lwp update serverE=$serverEnabled" }
        AutoTagLogger.debug { "lwp update userE=${isUserEnabled(properties)}" }
        AutoTagLogger.debug { "lwp update charging=${!properties.disableOnCharging || !charging}" }
        AutoTagLogger.debug { "lwp update dispatcher=${isLwpDisplayed() && dispatcher.status || !isLwpDisplayed()}" }
        // Sensor-check validity is only logged and plays no part in the result.
        AutoTagLogger.debug { "lwp update period=${properties.isSensorCheckValid(lwpSensorCheckPeriod())}" }

        // enabled must be exactly true, and being plugged in blocks activation only when
        // disableOnCharging is set; for example, disableOnCharging=true and charging=true give
        // false.
        val activate = serverEnabled &&
                isUserEnabled(properties) &&
                (!properties.disableOnCharging || !charging)

        val status = if (activate) {
            // When lwp_disp is on, the dispatcher status must also be true; when it is off, the
            // dispatcher is ignored.
            isLwpDisplayed() && dispatcher.status || !isLwpDisplayed()
        } else {
            false
        }

        AutoTagLogger.debug { "lwp update status=${statusSubject.value} active=${active.get()} activate=$status" }
        // First is whether the state must flip; for example, status true with active false gives
        // (true, true), which triggers activation.
        return Pair(status != active.get(), status)
    }

    /**
     * Deactivates unconditionally, even if not active, then publishes the given code.
     */
    override fun setStatus(vehicleCheckStatus: Int) {
        active.set(false)
        AutoTagLogger.debug { "man deactivate($vehicleCheckStatus)" }
        dispatcher?.run {
            stop()
        }
        statusSubject.onNext(vehicleCheckStatus)
    }

    override fun observeConnection(): Observable<Manager> {
        // Prepends the current dispatcher through NullSafeSources.fromNonNull, then forwards live
        // emissions until stopSubject ends or the lifecycle binding ends.
        return dispatcherSubject.startWith(NullSafeSources.fromNonNull(dispatcher))
            .takeUntil(stopSubject)
            .compose(bindToLifecycle())
    }

    fun disconnectInner(release: Boolean) {
        // Only the call that sees active true proceeds, so a repeated call does nothing; with
        // release false the dispatcher stops but no code is emitted.
        if (active.compareAndSet(true, false)) {
            AutoTagLogger.debug { "man disconnectInner" }
            dispatcher?.run {
                stop()
            }
            if (release) {
                statusSubject.onNext(1)
            }
        }
    }

    fun isLwpDisplayed(): Boolean {
        val configStore = AppComponentHolder.getModule(ConfigStore::class.java)
        // Yields false when the module is missing or the config returns null; the config is read
        // twice.
        return if (configStore?.getBooleanConfig("lwp_disp") != null) {
            configStore.getBooleanConfig("lwp_disp")
        } else {
            false
        }
    }

    override fun stop() {
        AutoTagLogger.debug { "lwp man stop()" }
        // Subscriptions are cleared before disconnecting so no new activation can run, and code 1
        // is emitted before statusSubject completes.
        disposables.clear()
        disconnectInner(true)
        statusSubject.onComplete()
        dispatcherSubject.onComplete()
        stopSubject.onComplete()
        super.stop()
    }

    override fun disconnect() {
        disconnectInner(true)
    }

    override fun getStatus(): Observable<Int> {
        return statusSubject.observeOn(AndroidSchedulers.mainThread())
    }

    override fun release() {
        // Changes only the status code and leaves active and the dispatcher untouched.
        statusSubject.onNext(5)
    }

    override fun retry() {
        // Emits code 9 only when active, clearing the flag without stopping the dispatcher.
        if (active.compareAndSet(true, false)) {
            AutoTagLogger.debug { "man lostConnection" }
            statusSubject.onNext(9)
        }
    }

    companion object {
        @JvmStatic
        fun isUserEnabled(properties: LwpUserProperties): Boolean {
            // A null enabled counts as disabled.
            return properties.enabled == true
        }
    }

}
