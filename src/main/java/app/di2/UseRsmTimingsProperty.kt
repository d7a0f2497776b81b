/*
 * Wraps a SettingsStore so that useRsmTimings is read fresh on every invoke.
 */
package app.di2

import com.norvivex.flex.SettingsStore

class UseRsmTimingsProperty(private val receiver: SettingsStore) : Function0<Boolean> {
	override fun invoke() = receiver.useRsmTimings
}
