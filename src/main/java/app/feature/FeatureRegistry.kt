package app.feature

import app.analytics.AutoTagLogger
import app.context.NavScreen
import app.di.ServiceHost
import app.di2.ModuleClassIndex
import app.emergency2.EmergencyManager
import app.emergency2.GatewayFlagSetter
import app.features.FeatureMap
import app.handlers2.FunctionConsumer
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import ui.sensorcheck.SensorCheckFeature
import io.reactivex.subjects.PublishSubject

/**
 * App feature registry.
 */
abstract class FeatureRegistry(
    val featuresConfig: FeatureMap,
    val serviceManagers: ServiceHost,
    val apiMapper: ModuleClassIndex
) {
    // FEATURE CONTAINERS
    /**
     * Feature containers by feature class
     */
    val containers = ConcurrentHashMap<Class<out NavScreen>, FeatureContainer>()

    // SUBJECTS
    /**
     * Subject for enabled state
     *
     * @see FeatureContainer.enabled
     */
    val enabledSubject = PublishSubject.create<FeatureContainer>()

    /**
     * Subject for container changes (enabled, hidden)
     */
    val containersSubject = PublishSubject.create<FeatureContainer>()

    /**
     * Subject for features count
     */
    val countSubject = PublishSubject.create<Int>()

    /**
     * Disable feature for [Class] and remove its container unless it is locked
     *
     * @param featureClass feature class
     */
    // The feature check enables on its own thread while the main service's stop disables on the main thread: a
    // container put in the map is not disabled before its feature's onInit has run.
    @Synchronized
    fun disableFeature(featureClass: Class<out NavScreen>): FeatureContainer? {
        // Disables a feature. Unless the container is locked, it is also removed from the map even
        // when already disabled.
        AutoTagLogger.verbose { "disable featureClass=" + featureClass + " contains=" + isRegistered(featureClass) }
        var container: FeatureContainer? = null
        if (isRegistered(featureClass)) {
            container = getContainer(featureClass)
            AutoTagLogger.verbose { "disable enabled=" + container?.enabled + " lock=" + container?.locked }
            // Listeners are told only on a true to false change, and get the snapshot before the
            // live container.
            if (container != null && container.enabled) {
                container.enabled = false
                onContainerChanged(FeatureContainerOut(container))
                enabledSubject.onNext(container)
                containersSubject.onNext(container)
            } else {
                AutoTagLogger.verbose { "disable Feature already disabled: featureClass=" + featureClass.simpleName }
            }
            // A locked container stays registered but disabled, so a later enable reuses the same
            // instance.
            if (container != null) // only if is not "locked"
            {
                if (!container.locked) {
                    containers.remove(featureClass)
                }
            }
        }

        // Returns the container even after removal; null if the class was never registered.
        return container
    }

    /**
     * Enable feature, instantiating and registering it if it is not registered yet
     *
     * @param featureClass feature class
     */
    @Synchronized
    fun enableFeature(featureClass: Class<out NavScreen>): FeatureContainer? {
        // Creates the feature on first enable, or re-enables a registered one, telling listeners
        // only on a change.
        AutoTagLogger.verbose { "enable featureClass=" + featureClass }

        var container: FeatureContainer? = null

        // if feature is not registered create and add it to map
        if (!isRegistered(featureClass)) {
            try {
                // Needs a no-arg constructor; its failures leave nothing registered and yield
                // null.
                val f = featureClass.newInstance()
                container = FeatureContainer(featureClass, f)
                containers.put(featureClass, container)
            } catch (e: InstantiationException) {
                container = null
                AutoTagLogger.warn { "put: enableFeature " + featureClass.simpleName + " InstantiationException: " + e.message }
            } catch (e: IllegalAccessException) {
                container = null
                AutoTagLogger.warn { "put: enableFeature " + featureClass.simpleName + " IllegalAccessException: " + e.message }
            }

            // A new container starts enabled, so listeners hear of it as newly enabled. A feature whose onInit failed
            // (its user signed out while the feature check ran) is not left registered as enabled for the stop to clear.
            if (container != null) {
                try {
                    onContainerChanged(FeatureContainerOut(container))
                } catch (e: RuntimeException) {
                    containers.remove(featureClass)
                    throw e
                }
                enabledSubject.onNext(container)
                containersSubject.onNext(container)
            }
        } else { // if feature is registered (and enabled flag is false) set as enabled
            container = getContainer(featureClass)
            if (container != null && !container.enabled) {
                container.enabled = true
                onContainerChanged(FeatureContainerOut(container))
                enabledSubject.onNext(container)
                containersSubject.onNext(container)
            } else {
                AutoTagLogger.verbose { "enable Feature already enabled: featureClass=" + featureClass.simpleName }
            }
        }
        return container
    }

    /**
     * Get [NavScreen] instances for enabled features
     *
     * @return instances
     */
    val enabledInstances: Collection<NavScreen>
        get() {
            // The result is a new collection holding only the instances whose containers were
            // enabled when it was built.
            val out = ArrayDeque<NavScreen>()
            val filtered = containers.values.filter {
                it.enabled
            }
            val entries = filtered

            for (entry in entries) {
                out.add(entry.instance)
            }
            return out
        }

    /**
     * Propagate feature enable/disable state to corresponding service
     *
     * @param featureClass feature class
     * @param enable       true for enable, false for disable
     */
    fun propagateFeatureState(featureClass: Class<out NavScreen>, enable: Boolean) {
        // Only SensorCheckFeature has a service to tell; for other classes this does nothing.
        if (featureClass == SensorCheckFeature::class.java) {
            val emergencyManager = EmergencyManager()
            // Applies the flag to each connection until the manager's stop signal fires.
            emergencyManager.connections().takeUntil(emergencyManager.stopSignal)
                .doOnNext(FunctionConsumer(GatewayFlagSetter(enable), 9)).subscribe()
        }
    }

    fun isRegistered(featureClass: Class<out NavScreen>): Boolean {
        return containers.containsKey(featureClass)
    }

    fun getContainer(clazz: Class<out NavScreen>): FeatureContainer? {
        return containers[clazz]
    }

    /**
     * Called when a feature container's enabled state changes
     */
    protected abstract fun onContainerChanged(container: FeatureContainerOut)

    /**
     * Get feature containers
     *
     * @return containers
     */
    val allContainers: Collection<FeatureContainer>
        get() = containers.values
}
