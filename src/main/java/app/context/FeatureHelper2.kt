/*
 * Wraps the FeatureManager for one feature class and turns its stream of FeatureContainerOut
 * states into one-shot lookups, callbacks and subscriptions. Almost every stream starts from
 * observeFeature and is cut by takeUntil(pauseSignal), so one call to pause ends them together;
 * getFeature and observeEnabled are not tied to it. The consume methods check the enabled or
 * registered state once, when they are called. They then wait for the first matching container and
 * hand its cast instance to the consumer. Their failures go to errorSubject, and most of the alias
 * methods below forward straight to useFeature.
 */
package app.context

import alerts.EventListener
import app.analytics.SilentCrashHandler
import app.analytics.debug
import app.analytics.warn
import app.analytics.AutoTagLogger.wtf
import app.di.AppComponentHolder
import app.feature.FeatureContainerOut
import app.features.FeatureManager
import app.rx.applySchedulers
import app.util.ObservableLogger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

class FeatureHelper2<FEATURE : NavScreen>(
    private val featureClass: Class<FEATURE>
) : FeatureController<FEATURE> {

    /**
     * Used as the log tag for both pop subscriptions.
     */
    private val tag = FeatureHelper2::class.java.simpleName
    // Emitting here ends every subscription that takes until the pause signal
    private val pauseSignal = PublishSubject.create<Int>()
    /**
     * Receives errors from the consume methods, the pop subscriptions and subscribe2. As a
     * PublishSubject it reaches only observers that are subscribed when the error is pushed.
     */
    val errorSubject = PublishSubject.create<Throwable>()

    /**
     * Blocks the calling thread until the manager emits a first container, whether enabled or not,
     * then returns that container's instance as FEATURE.
     */
    override fun getFeature(): FEATURE? {
        return getFeatureService()
            .observeFeature(featureClass)
            .firstElement()
            .applySchedulers()
            .blockingGet()
            .instance as? FEATURE
    }

    /**
     * Emits the first enabled instance and completes. Disabled states are skipped rather than
     * ending the stream, and a pause that comes before any match completes it empty.
     */
    override fun observeFeatures(): Observable<FEATURE> {
        return getFeatureService().observeFeature(featureClass)
            .takeUntil(pauseSignal)
            .filter { it.enabled }
            .take(1)
            .map { it.instance as FEATURE }
    }

    /**
     * Decides once, at call time, from isFeatureEnabled. A disabled feature gives an empty
     * observable even if it is enabled later, while an enabled one waits for its first enabled
     * container; this stream ignores pause.
     */
    override fun observeEnabled(): Observable<FEATURE> {
        return getFeatureService().isFeatureEnabled(featureClass)
            .let { isEnabled ->
                if (isEnabled) getFeatureService().observeFeature(featureClass)
                    .filter { it.enabled }
                    .firstElement().applySchedulers()
                    .map { it.instance as FEATURE }
                    .toObservable()
                else Observable.empty()
            }
    }


    /**
     * Changes the enabled flag that useFeature and useEnabledFeature read when they are called.
     */
    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            getFeatureService().enableFeature(featureClass)
        } else {
            getFeatureService().disableFeature(featureClass)
        }
    }

    /**
     * Checks the enabled state once, then delivers the first enabled instance unless pause comes
     * first. The Disposable is dropped, so the caller cannot cancel the wait. Errors are logged,
     * pushed to errorSubject and passed to SilentCrashHandler. Returns this so that calls can
     * chain, for example with whenDisabled.
     */
    override fun useFeature(consumer: (FEATURE) -> Unit): FeatureHelper2<FEATURE> {
        if (getFeatureService().isFeatureEnabled(featureClass)) {
            wtf { "DBG use feature name=${featureClass.simpleName}" }
            getFeatureService().observeFeature(featureClass)
                .takeUntil(pauseSignal)
                .filter {
                    // Logs each disabled state that is skipped while the method waits for an
                    // enabled one.
                    if (!it.enabled) {
                        wtf { "DBG use feature filtered id=${it.instance.id}" }
                    }
                    it.enabled
                }.firstElement().applySchedulers()
                .map { it.instance as FEATURE }
                .subscribe({
                    consumer.invoke(it)
                }, {
                    warn { "DBG use failed: ${it.message}" }
                    errorSubject.onNext(it)
                    SilentCrashHandler(it)
                })
        } else {
            wtf {
                "DBG use feature disabled name=${featureClass.simpleName}"
            }
        }
        return this
    }

    override fun observeStates(): Observable<FeatureContainerOut> {
        return getFeatureService().observeFeature(featureClass)
            .takeUntil(pauseSignal)
    }

    /**
     * Looks up the manager again on every call, and the !! throws if AppComponentHolder has no
     * component yet.
     */
    fun getFeatureService(): FeatureManager = AppComponentHolder.component!!.getComponent(FeatureManager::class.java)

    /**
     * Tests registration, not the enabled flag, so a feature that is registered but disabled does
     * not run the function.
     */
    fun whenDisabled(function: () -> Unit): FeatureHelper2<FEATURE> {
        if (!getFeatureService().isFeatureRegistered(featureClass)) {
            function.invoke()
        }
        return this
    }

    /**
     * Passes every state, including disabled and hidden ones, to the observer until pause, and the
     * caller owns the returned Disposable. No error handler is given, so failures bypass
     * errorSubject.
     */
    fun subscribePersistent(observer: Consumer<FeatureContainerOut>): Disposable {
        return getFeatureService()
            .observeFeature(featureClass)
            .takeUntil(pauseSignal)
            .subscribe(observer)
    }

    /**
     * PublishSubject does not replay, so a pause ends only the streams already subscribed.
     * Anything subscribed afterwards runs until its own first match or the next pause.
     */
    fun pause() {
        debug("FeatureHelper") { "DBG pause" }
        pauseSignal.onNext(0)
    }

    /**
     * Calls the listener once, on the first disabled state, and then completes. A null listener
     * still uses up that event.
     */
    fun subscribeDisablePop(listener: EventListener?): Disposable {
        return getFeatureService()
            .observeFeature(featureClass)
            .compose(ObservableLogger.LogTags(tag, "pop"))
            .takeUntil(pauseSignal)
            .filter { !it.enabled }
            .take(1)
            .subscribe({
                listener?.onUpdate()
            }, {
                errorSubject.onNext(it)
            })
    }

    /**
     * Runs the same single-shot flow as subscribeDisablePop, but it also fires for a feature that
     * is still enabled and only hidden.
     */
    fun subscribeEnablePop(listener: EventListener?): Disposable {
        return getFeatureService()
            .observeFeature(featureClass)
            .compose(ObservableLogger.LogTags(tag, "pop"))
            .takeUntil(pauseSignal)
            .filter { !it.enabled || it.hidden }
            .take(1)
            .subscribe({
                listener?.onUpdate()
            }, {
                errorSubject.onNext(it)
            })
    }

    /**
     * Toggles visibility through showFeature and hideFeature instead of the enabled flag that
     * setEnabled changes.
     */
    fun setPersistent(enabled: Boolean) {
        if (enabled) getFeatureService().showFeature(featureClass)
        else getFeatureService().hideFeature(featureClass)
    }

    /** Same as useFeature (callers that hold the helper as a feature reference). */
    fun ifPresent(consumer: (FEATURE) -> Unit): FeatureHelper2<FEATURE> = useFeature(consumer)

    /** Same as useFeature. */
    fun dispatch(consumer: (FEATURE) -> Unit): FeatureHelper2<FEATURE> = useFeature(consumer)

    /** Same as useFeature, for callers that pass an Rx Consumer (TrafficDetailsActivity). */
    fun dispatch(consumer: Consumer<in FEATURE>): FeatureHelper2<FEATURE> = useFeature { consumer.accept(it) }

    /** Same as useFeature (ClickDispatcher posts an action to the feature). */
    fun post(consumer: (FEATURE) -> Unit): FeatureHelper2<FEATURE> = useFeature(consumer)

    /** Same as useFeature (the call-request tile's ActionRunnable ends the call through it). */
    fun emit(consumer: (FEATURE) -> Unit): FeatureHelper2<FEATURE> = useFeature(consumer)

    /** Same as useFeature (BeaconDbTask hides a chat notification through it). */
    fun execute(consumer: (FEATURE) -> Unit): FeatureHelper2<FEATURE> = useFeature(consumer)

    /** [useFeature] in the infix form the call dialogs use. */
    infix fun use(consumer: (FEATURE) -> Unit): FeatureHelper2<FEATURE> = useFeature(consumer)

    /** Same as whenDisabled. */
    fun ifAbsent(function: () -> Unit): FeatureHelper2<FEATURE> = whenDisabled(function)

    /** Same as observeFeatures. */
    fun observe(): Observable<FEATURE> = observeFeatures()

    /** [useFeature] under the name the zone dialog's back click calls it by. */
    fun observe(consumer: (FEATURE) -> Unit): FeatureHelper2<FEATURE> = useFeature(consumer)

    /** [useFeature] under the name the zone dialog calls it by. */
    fun withFeature(consumer: (FEATURE) -> Unit): FeatureHelper2<FEATURE> = useFeature(consumer)

    /** [useFeature] under the name the push-to-video screen's cancel button calls it by. */
    fun onNext(consumer: (FEATURE) -> Unit): FeatureHelper2<FEATURE> = useFeature(consumer)

    /**
     * Works like useFeature but takes an Rx Consumer. Errors go only to errorSubject, with no
     * logging and no crash handler.
     */
    fun useEnabledFeature(consumer: Consumer<in FEATURE>): FeatureHelper2<FEATURE> {
        if (getFeatureService().isFeatureEnabled(featureClass)) {
            getFeatureService().observeFeature(featureClass)
                .takeUntil(pauseSignal)
                .filter { it.enabled }
                .firstElement().applySchedulers()
                .map { it.instance as FEATURE }
                .subscribe({
                    consumer.accept(it)
                }, {
                    errorSubject.onNext(it)
                })
        }
        return this
    }

    /**
     * Hands the instance to the consumer once the class is registered, enabled or not; an
     * unregistered class gets nothing.
     */
    fun useInstalledFeature(consumer: Consumer<in FEATURE>): FeatureHelper2<FEATURE> {
        if (getFeatureService().isFeatureRegistered(featureClass)) {
            getFeatureService().observeFeature(featureClass)
                .takeUntil(pauseSignal)
                .firstElement().applySchedulers()
                .map { it.instance as FEATURE }
                .subscribe({
                    consumer.accept(it)
                }, {
                    errorSubject.onNext(it)
                })
        }
        return this
    }

    /** Same as useEnabledFeature (the sensor check screens attach to their presenter this way). */
    fun addListener(consumer: Consumer<in FEATURE>): FeatureHelper2<FEATURE> = useEnabledFeature(consumer)

    /**
     * Returns the Disposable, so unlike the consume methods the caller can cancel it. There is no
     * up-front enabled check, so a disabled feature simply waits for an enabled state.
     */
    fun subscribe2(consumer: Consumer<FEATURE>): Disposable {
        return observeFeatures()
            .subscribe(consumer, { errorSubject.onNext(it) })
    }
}
