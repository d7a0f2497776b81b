package app.di

import android.content.Context
import android.content.res.Resources
import app.analytics.AutoTagLogger
import app.service.ActionHolder
import app.service.ServiceHandle
import app.diff2.DefaultSchedulers
import app.util.TrafficRecorder
import connection.ConnectionInfo
import connection.ConnectionListener
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

/**
 * This is convenient implementation of SINGLETON PATTERN.
 */
object AppComponentHolder {
    /**
     * Holds the context weakly, so it can still be collected.
     */
    var contextRef: WeakReference<Context>? = null
    /**
     * Volatile so a component set or cleared on one thread is seen by the others. The accessors
     * below throw while it is null.
     */
    @JvmField
    @Volatile var component: ServiceHost? = null
    val context: Context
        get() = component!!.context
    /** [context] in the call form the vibrate and wake-lock helpers use. */
    @JvmName("contextCall")
    fun getContext(): Context = context
    val registry = DefaultSchedulers()
    /**
     * A shared bag for app-wide subscriptions, such as the TLS-error handler.
     */
    var disposables: CompositeDisposable = CompositeDisposable()
    @JvmStatic
    val resources2: Resources
        get() = context.resources
    val repository: TrafficRecorder
        get() = component!!.dispatcher

    /**
     * Looks a module up by class on the current component; throws before initialisation.
     */
    @JvmStatic
    fun <T : ServiceHandle?> getModule(moduleClass: Class<T>): T {
        return component!!.getComponent(moduleClass)
    }

    /** Same as getModule. */
    @JvmStatic
    operator fun <T : ServiceHandle?> get(moduleClass: Class<T>): T = getModule(moduleClass)

    inline fun <reified T : ServiceHandle?> getModule(): T = getModule(T::class.java)

    inline fun <reified T : ServiceHandle?> getComponent(): T = getModule(T::class.java)

    /**
     * The component the application set up; the same as component.
     */
    var instance: ServiceHost?
        get() = component
        set(value) {
            component = value
        }

    val serviceManager: ServiceHost?
        get() = component

    val appContext: Context
        get() = context

    val resources: Resources
        get() = resources2

    val appResources: Resources
        get() = resources2

    /** Same as registerObserver. */
    @JvmStatic
    fun register(observer: ActionHolder) = registerObserver(observer)

    /** Same as unregisterObserver. */
    @JvmStatic
    fun unregister(observer: ActionHolder) = unregisterObserver(observer)

    /** Same as registerObserver. */
    @JvmStatic
    fun addListener(observer: ActionHolder) = registerObserver(observer)

    /** Same as unregisterObserver. */
    @JvmStatic
    fun removeListener(observer: ActionHolder) = unregisterObserver(observer)

    @JvmStatic
    fun registerObserver(observer: ActionHolder) {
        AutoTagLogger.verbose {
            "registerObserver begin ${observer.javaClass.simpleName}"
        }
        component!!.registerListener(observer)
    }

    /**
     * Registers [onConnectionLost] to run each time the server connection is lost
     * (ConnectionState.ConnectionLost); the individual call ends its call then.
     */
    @JvmStatic
    fun registerObserver(onConnectionLost: () -> Unit) = registerObserver(object : ConnectionListener {
        override fun onStateChanged(state: ConnectionInfo) {
            if (state.state == ConnectionInfo.ConnectionState.ConnectionLost) onConnectionLost()
        }
    })

    @JvmStatic
    fun unregisterObserver(observer: ActionHolder) {
        AutoTagLogger.verbose {
            "unregisterObserver begin ${observer.javaClass.simpleName}"
        }
        component!!.unregisterListener(observer)
    }
}
