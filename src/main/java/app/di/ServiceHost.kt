package app.di

import android.content.Context
import app.service.ActionHolder
import app.service.ServiceHandle
import app.util.TrafficRecorder

/**
 * Host of the running service: lifecycle, main-thread dispatch, the connection events, the
 * registered observers and lookup of components by handle type.
 */
interface ServiceHost {
    val context: Context
    val isStarted: Boolean
    fun runOnMainThread(fn: () -> Unit)
    val dispatcher: TrafficRecorder
    fun start()
    fun stop()
    fun registerListener(observer: ActionHolder)
    fun unregisterListener(observer: ActionHolder)

    /** The server dropped this client: tells the rest of the app to stop. */
    fun stopServices()

    /** A connection event (state, reason, extra arguments) from the connection state machine. */
    fun logEvent(eventType: Int, userId: Int, vararg protocols: Any?)

    /** The media (UDP) side of the connection changed. */
    fun release()

    /**
     * Returns the component registered for that type; throws for a type it does not hold.
     */
    fun <T : ServiceHandle?> getComponent(handleType: Class<T>): T

    /** The same as [getComponent] (several callers use this short name). */
    fun <T : ServiceHandle?> get(handleType: Class<T>): T = getComponent(handleType)

    /** The same as [getComponent] (TrafficDetailsActivity's name for it). */
    fun <T : ServiceHandle?> resolve(handleType: Class<T>): T = getComponent(handleType)

    // The first names of the same steps, passing to the members above.
    fun addActionHolder(listener: ActionHolder?) = listener?.let { registerListener(it) }
    fun removeActionHolder(listener: ActionHolder?) = listener?.let { unregisterListener(it) }
    fun postEvent(eventFamily: Int, eventType: Int, vararg extraInfo: Any?) = logEvent(eventFamily, eventType, *extraInfo)
}
