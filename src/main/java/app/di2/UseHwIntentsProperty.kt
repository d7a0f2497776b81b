/*
 * Property reference to SettingsStore.useHWIntents on the bound receiver; get() reads the
 * property, and a receiver that is not a SettingsStore fails the cast.
 */
package app.di2

import kotlin.jvm.internal.PropertyReference0Impl
import com.norvivex.flex.SettingsStore

class UseHwIntentsProperty(boundReceiver: Any?) : PropertyReference0Impl(
    boundReceiver, SettingsStore::class.java, "useHWIntents", "getUseHWIntents()Z", 0
) {
    override fun get(): Any? {
        return (receiver as SettingsStore).useHWIntents
    }
}
