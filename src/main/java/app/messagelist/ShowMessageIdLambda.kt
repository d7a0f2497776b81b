/*
 * Only logs the given message id, which may be null, at debug level.
 */
package app.messagelist

import app.analytics.AutoTagLogger

object ShowMessageIdLambda : Function1<Int?, Unit> {
    override operator fun invoke(messageId: Int?) {
        AutoTagLogger.debug(UserConfigLog(messageId))
    }
}
