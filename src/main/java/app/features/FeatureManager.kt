/*
 * Tracks feature containers through an inner FeatureRegistry subclass and exposes them to the app.
 * It offers lookups by feature class or API class, enable, disable, lock, show and hide calls, Rx
 * streams of container changes, and cached lists of status items. When FeatureRegistry calls
 * onContainerChanged, the inner registry initialises or clears the feature, adds or removes its
 * listener host in messageDispatcher, publishes an event on eventBus and reports to featureHost.
 * context must be set before observeStatus emits or checkRestConnection does any work.
 * Subscriptions this class makes itself are collected in disposables.
 */
package app.features

import android.content.Context
import app.config.flags.ConfigStore
import connection.ConnectionManager
import app.context.BaseView
import app.context.FeatureViewFactory
import app.context.NavScreen
import app.di.ListenerRegistry
import app.emergency2.EmergencyGateway
import app.feature.ContainerOutConverter
import app.feature.ContainerOutMapper
import app.feature.ContainerStore
import app.feature.FeatureClassMatcher
import app.feature.FeatureContainer
import app.feature.FeatureContainerOut
import app.feature.FeatureRegistry
import app.analytics.Logger2
import app.model2.UserEntry
import app.di2.ModuleClassIndex
import ordering.GuardTourCompleteAction
import app.service.ServiceHandle
import com.norvivex.flex.SettingsStore
import app.di.ServiceHost
import app.util.ObservableLogger
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * featureMap and moduleIndex are only passed on to the registry; eventBus, settings and
 * serviceLocator are also used directly.
 */
class FeatureManager(
    val featureHost: UserStateListener,
    var eventBus: EmergencyGateway,
    var settings: SettingsStore,
    featureMap: FeatureMap,
    var serviceLocator: ServiceHost,
    moduleIndex: ModuleClassIndex
) : ServiceHandle {
    /**
     * Config values read by the previous checkRestConnection call, compared by map equality to
     * detect a server config change.
     */
    var lastConfig: HashMap<String, String?> = HashMap()
    /**
     * False until checkRestConnection first reads a ConfigStore, so that first read never counts
     * as a change.
     */
    var initialized = false
    /**
     * The inner registry passes this to canNavigate and onInit; observeStatus waits until it is
     * non-null.
     */
    var context: Context? = null
    /**
     * While null, hosts are neither registered nor removed.
     */
    var messageDispatcher: ListenerRegistry? = ListenerRegistry()
    /**
     * Holds the event-bus subscriptions from onContainerChanged and the background check started
     * by checkRestConnection.
     */
    var disposables = CompositeDisposable()
    /**
     * Status item lists keyed by the runtime class of the object given to getStatuses; cleared on
     * enable and disable, but kept on lock, unlock, show and hide.
     */
    val statusCache: MutableMap<Class<*>, List<FeatureViewFactory<*>>> = HashMap()
    /**
     * Sort order applied to every list built by createNewStatuses.
     */
    val comparator = GuardTourCompleteAction.INSTANCE

    init {
        Logger2.debug(TAG, "init")
    }

    /**
     * Declared after the init block, so it is built after the fields above and the init log; being
     * inner, it reads this manager's context, dispatcher, disposables, eventBus and featureHost.
     */
    var registry = ManagedFeatureRegistry(featureMap, serviceLocator, moduleIndex)

    /**
     * Volatile, so a latch set on one thread is seen by readers on other threads without locking.
     */
    @Volatile
    var readyLatch: CountDownLatch? = null

    @java.lang.Deprecated
    @Suppress("UNCHECKED_CAST")
    fun <T : NavScreen> getFeature(featureClass: Class<T>): T? {
        // Returns null when no container is held for the class.
        return registry.getContainer(featureClass)?.instance as T?
    }

    /**
     * True while the feature has a container and it is enabled.
     */
    fun isFeatureEnabled(featureClass: Class<out NavScreen>): Boolean =
        registry.getContainer(featureClass)?.enabled == true

    /**
     * Each enable or disable of a feature, as the state of its container after the change.
     */
    fun featureChanges(): Observable<FeatureContainerOut> =
        registry.enabledSubject.map { FeatureContainerOut(it) }

    fun isFeatureRegistered(featureClass: Class<out NavScreen>): Boolean {
        // True only when getContainer returns a container, since messageQueue turns that into a
        // one-element collection.
        return messageQueue(registry.getContainer(featureClass))
            .isNotEmpty()
    }

    fun isFeatureLoaded(featureClass: Class<out BaseView>): Boolean {
        // Resolves the API class to its implementation through apiMapper, then reads the
        // containers map directly rather than through getContainer.
        return messageQueue(registry.containers[registry.apiMapper.getImplementation(featureClass)])
            .isNotEmpty()
    }

    /**
     * True while the feature mapped to the API class through apiMapper has a container and it is
     * enabled.
     */
    fun isFeatureEnabledByApi(featureClass: Class<out BaseView>): Boolean =
        registry.containers[registry.apiMapper.getImplementation(featureClass)]?.enabled == true

    fun getFeatures(): Collection<NavScreen> {
        return registry.enabledInstances
    }

    fun enableFeature(featureClass: Class<out NavScreen>) {
        Logger2.debug(TAG, "enableFeature ${featureClass.simpleName}")
        registry.enableFeature(featureClass)
        // Dropping the cache makes the next getStatuses call rebuild its lists from the registry.
        statusCache.clear()
    }

    fun disableFeature(featureClass: Class<out NavScreen>) {
        Logger2.debug(TAG, "disableFeature ${featureClass.simpleName}")
        registry.disableFeature(featureClass)
        statusCache.clear()
    }

    fun lockFeature(featureClass: Class<out NavScreen>) {
        Logger2.debug(TAG, "lockFeature ${featureClass.simpleName}")
        // Sets only the flag: nothing is pushed on containersSubject and statusCache is kept.
        registry.getContainer(featureClass)?.locked = true
    }

    fun unlockFeature(featureClass: Class<out NavScreen>) {
        Logger2.debug(TAG, "unlockFeature ${featureClass.simpleName}")
        registry.getContainer(featureClass)?.locked = false
        // Removal happens only when a container exists and is disabled; for a missing container
        // the safe call yields null, and null is not equal to false.
        if(false == registry.getContainer(featureClass)?.enabled) {
            registry.containers.remove(featureClass)
        }
    }

    fun showFeature(featureClass: Class<out NavScreen>) {
        Logger2.debug(TAG, "showFeature ${featureClass.simpleName}")
        registry.getContainer(featureClass)?.apply {
            this.hidden = false
            // Pushing the changed container lets observeStatus and matching observeFeature
            // subscribers see the new hidden value.
            registry.containersSubject.onNext(this)
        }
    }

    fun hideFeature(featureClass: Class<out NavScreen>) {
        Logger2.debug(TAG, "hideFeature ${featureClass.simpleName}")
        registry.getContainer(featureClass)?.apply {
            this.hidden = true
            registry.containersSubject.onNext(this)
        }
    }

    /**
     * Replays every current container and forwards later changes; the changes are subscribed to before the
     * replay, so a feature enabled while it runs is not missed. The delaySubscription
     * gate polls every 500 ms, starting at 0 ms, and the subscription is made on the first tick
     * where context is set.
     */
    fun observeStatus(): Observable<FeatureContainerOut> {
        // Example: if context is set 1.2 s after subscribing, the ticks at 0, 500 and 1000 ms see
        // null and the merge is subscribed at the 1500 ms tick.
        return Observable.merge(registry.containersSubject, Observable.fromIterable(registry.allContainers))
            .map { ContainerOutMapper(it) }
            // subscription starts once a context is attached
            .delaySubscription(
                Observable
                    .interval(0L, 500L, TimeUnit.MILLISECONDS)
                    .map { context != null }
                    .onErrorReturn { false }
                    .filter { it }
                    .take(1L)
            )
    }

    fun observeFeature(featureClass: Class<out NavScreen>): Observable<FeatureContainerOut> {
        val matcher = FeatureClassMatcher(featureClass)
        val store = ContainerStore(registry, featureClass)
        // The stream ends on any emission of countSubject. The current container, if there is one,
        // is put in front after the filter, so it is not matched but is still logged, stored and
        // converted like later ones.
        return registry.containersSubject
            .filter { matcher(it) }
            .takeUntil(registry.countSubject)
            .startWith(messageQueue(registry.getContainer(featureClass)))
            .compose(ObservableLogger.LogTags("features", "sdf"))
            .doOnNext { store(it) }
            .map { ContainerOutConverter(it) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getStatuses(o: T): List<FeatureViewFactory<T>> {
        Logger2.debug(TAG, "getStatuses size=${statusCache.size}")
        // o must not be null, since o!! throws. Because lists are keyed by runtime class, two
        // objects of one class share the list built for the first of them.
        val statuses = statusCache[o!!::class.java] ?:
            (createNewStatuses(o).apply { statusCache[o::class.java] = this } )
        // Unchecked cast: a cached list holds whatever the first call for that class produced.
        return statuses as List<FeatureViewFactory<T>>
    }

    private fun <T> createNewStatuses(obj: T): List<FeatureViewFactory<T>> {
        Logger2.debug(TAG, "getNewStatuses")
        val statuses: MutableList<FeatureViewFactory<T>> = ArrayList<FeatureViewFactory<T>>()
        // Uses every container, not only enabled ones. A feature returning null from
        // createItems contributes nothing.
        val containers = registry.allContainers
        // Iterates allContainers, so disabled or hidden features contribute items as well.
        for (container in containers) {
            val entities = container.instance.createItems(obj)
            if (entities != null) {
                statuses.addAll(entities)
            }
        }
        // Collections.sort is stable, so items the comparator ranks equal keep the order of
        // container iteration.
        Collections.sort(statuses, comparator)
        // Read-only, so a caller cannot change the list that statusCache shares.
        return Collections.unmodifiableList(statuses)
    }

    /**
     * Wraps a nullable container as a collection of zero or one element, for the isNotEmpty checks
     * and for startWith.
     */
    private fun messageQueue(container: FeatureContainer?): MutableCollection<FeatureContainer> {
        val result = ArrayDeque<FeatureContainer>()
        if (container != null) {
            result.add(container)
        }
        return result
    }

    fun checkRestConnection(entry: UserEntry?, busListener: Boolean) {
        // A local copy keeps the null check to a single read of the property.
        val context = context
        if (context != null) {
            // Config work is skipped when no ConfigStore is registered; the background check below
            // still runs.
            serviceLocator.getComponent(ConfigStore::class.java)?.let {
                val config = HashMap<String, String?>()
                config["tlion_version"] = it.getValueOrNull("tlion_version")
                config["srv_uri"] = it.getValueOrNull("srv_uri")
                config["redmineUri"] = it.getValueOrNull("redmineUri")
                config["redmineApiAccessKey"] = it.getValueOrNull("redmineApiAccessKey")
                config["recorder_server"] = it.getValueOrNull("recorder_server")
                config["recorder_key"] = it.getValueOrNull("recorder_key")
                config["mcgw_config"] = it.getValueOrNull("mcgw_config")

                settings.setServerFlag(it.getStringOrDefault("GB", "0"))

                // Example: on the first call initialized is false, so no change is reported even
                // though lastConfig is empty. On a later call where srv_uri goes from A to B, the
                // maps differ and the value is true. HashMap equality compares every key and
                // value, nulls included.
                val isSrvConfigChanged = initialized && lastConfig != config
                initialized = true
                lastConfig = config

                Logger2.info(TAG, "=>checkRestConnection isSrvConfigChanged=$isSrvConfigChanged S_VERSION=${config["tlion_version"]}")

                if (isSrvConfigChanged) {
                    // On a change, the connection manager's current connectionConfig is passed
                    // back to setCredentials; nothing happens if either is missing.
                    serviceLocator.getComponent(ConnectionManager::class.java)?.let { api ->
                        api.connectionConfig
                            ?.let { credentials ->
                                Logger2.info(TAG, "=checkRestConnection reconnectRest new config=$lastConfig")
                                api.setCredentials(credentials)
                            }
                    }
                }
            }

            // Runs FeatureCheckConsumer once on the io scheduler, with errors going to
            // FeatureErrorHandler; this only happens when context is set.
            disposables.add(
                Observable.just(0)
                    .observeOn(Schedulers.io())
                    .subscribe(
                        FeatureCheckConsumer(this, entry, busListener),
                        FeatureErrorHandler.INSTANCE))
        }
    }

    inner class ManagedFeatureRegistry(
        featureMap: FeatureMap,
        serviceLocator: ServiceHost,
        moduleIndex: ModuleClassIndex
    ) : FeatureRegistry(featureMap, serviceLocator, moduleIndex) {
        override fun onContainerChanged(container: FeatureContainerOut) {
            val curFeature = container.instance
            // Takes the enabled path only when the container is enabled and canNavigate accepts
            // the current context; every other case clears the feature, including an enabled one
            // that canNavigate refuses.
            if (curFeature.canNavigate(context) && container.enabled) {
                Logger2.debug(TAG, "enabled__: $curFeature")
                // onInit runs before the host is registered and before any event is published.
                curFeature.onInit(context)
                val dispatcher = messageDispatcher
                val host = curFeature.getHost()
                if (dispatcher != null && host != null) {
                    dispatcher.register(host)
                }
                curFeature.getEvents()?.let {
                    if (it.isNotEmpty()) {
                        // Published only when the feature listens to at least one event.
                        disposables.add(eventBus.subscribeCallRequests(FeatureEnabledEvent(curFeature, it)))
                    }
                }
            } else {
                Logger2.debug(TAG, "disabled__: $curFeature")
                curFeature.onCleared()
                val dispatcher = messageDispatcher
                val host = curFeature.getHost()
                if (dispatcher != null && host != null) {
                    Logger2.debug("b", "remove " + host.javaClass.simpleName + ", messageTypes=" + host.getTargets())
                    // The listeners map is locked while a host is removed. Emptied type lists are
                    // deleted so that no empty keys are left behind.
                    synchronized(dispatcher.listeners) {
                        // Only the host's own target types are visited; a type absent from the map
                        // is skipped.
                        for (type in host.getTargets()) {
                            if (dispatcher.listeners.containsKey(type)) {
                                dispatcher.listeners[type]!!.remove(host)
                                if (dispatcher.listeners[type]!!.isEmpty()) {
                                    dispatcher.listeners.remove(type)
                                }
                            }
                        }
                    }
                }
                // A disabled event is published every time, whereas the enabled event needs a
                // non-empty event list.
                disposables.add(eventBus.subscribeCallRequests(FeatureDisabledEvent(curFeature)))
            }
            // featureHost receives container.enabled, not the combined test above, so an enabled
            // feature cleared because canNavigate refused is reported as enabled.
            featureHost.onUserStateChanged(curFeature, container.enabled)
        }
    }

    companion object {
        const val LOG_TAG_ID = 0
        /**
         * Tag for every Logger2 call in this class except the host-removal line, which uses "b".
         */
        private const val TAG = "g"
    }
}
