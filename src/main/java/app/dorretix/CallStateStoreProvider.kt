/*
 * Lazy initializer for callStateStore, fetching CallSessionApi from AppComponentHolder on first
 * access.
 */
package app.dorretix

import app.di.AppComponentHolder
import call.session.CallSessionApi

internal object CallStateStoreProvider : () -> CallSessionApi {
	override operator fun invoke() = AppComponentHolder.getModule(CallSessionApi::class.java)
}
