package app.connection

import app.context.FeatureHelper2
import app.context.NavScreen
import app.features.FeatureManager
import app.sensorcheck2.SensorCheckPresenter
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * Activates the lone-worker connection once the emergency feature is there: builds (or refreshes)
 * the dispatcher ([ConnectionStatusConsumer]).
 */
typealias LwpActivator = ConnectionStatusConsumer

/** Hands the feature to [consumer] once it is enabled ([FeatureHelper2.useFeature]). */
internal fun <FEATURE : NavScreen> FeatureHelper2<FEATURE>.subscribe(consumer: Consumer<in FEATURE>): FeatureHelper2<FEATURE> =
    useFeature { consumer.accept(it) }

/** The running feature of class [T], or null ([FeatureManager.getFeature]). */
internal inline fun <reified T : NavScreen> FeatureManager.getFeature(): T? = getFeature(T::class.java)

/** Whether a sensor check is running ([SensorCheckPresenter.isRunning]); it pauses the detectors. */
internal val SensorCheckPresenter.runningSubject: Observable<Boolean>
    get() = isRunning
