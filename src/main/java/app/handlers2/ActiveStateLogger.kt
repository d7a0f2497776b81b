/*
 * Ignores the given disposable and logs the updateActiveState text at verbose level.
 */
package app.handlers2

import app.analytics.AutoTagLogger
import io.reactivex.disposables.Disposable

object ActiveStateLogger : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        AutoTagLogger.verbose(UpdateActiveStateMessage)
    }
}
