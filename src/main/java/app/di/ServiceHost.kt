package app.di

import android.content.Context
import app.services.ActionHolder
import app.services.ServiceHandle
import app.util.TrafficRecorder

/**
 * Host of the running service: lifecycle, main-thread dispatch, event posting and lookup of
 * components by handle type.
 */
interface ServiceHost {
    val context: Context?
    val isStarted: Boolean
    fun runOnMainThread(action: Function0<Unit>)
    val dispatcher: TrafficRecorder?
    fun start()
    fun stop()
    fun addActionHolder(listener: ActionHolder?)
    fun removeActionHolder(listener: ActionHolder?)
    fun postEvent(eventFamily: Int, eventType: Int, vararg extraInfo: Any?)
    /**
     * Returns null when no component of that type is registered; callers check for it.
     */
    fun <T : ServiceHandle?> getComponent(handleType: Class<T>): T?
}
