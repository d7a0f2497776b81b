/*
 * Creates a new SettingsStore from AppComponentHolder's context each time it is invoked.
 */
package app.diagnostics

import app.di.AppComponentHolder
import com.norvivex.flex.SettingsStore

internal object NewFlexServiceProvider : () -> Any? { override fun invoke(): Any? = SettingsStore(AppComponentHolder.context) }
