/*
 * Fetches the module registered for PttManager from AppComponentHolder and casts it to
 * PttManagerImpl. The cast throws ClassCastException if some other implementation is registered.
 */
package app.calls

import app.di.AppComponentHolder
import app.ptt4.PttManager
import app.ptt4.PttManagerImpl
import kotlin.jvm.internal.Lambda

internal object ResolveCallSettingsProvider :
    Lambda<PttManagerImpl>(0),
    () -> PttManagerImpl {
    override fun invoke(): PttManagerImpl {
        val module = AppComponentHolder.getModule(PttManager::class.java)
        return module as PttManagerImpl
    }
}
