/*
 * Ignores its Boolean value and only logs the fixed setup-subscribe debug text.
 */
package ellavel.presenter

import app.analytics.AutoTagLogger

internal object VideoSetupSubscribeHandler : (Boolean?) -> Unit {
    override fun invoke(t: Boolean?) {
        AutoTagLogger.debug(SetupVideoCallSubscribeLog)
    }
}
