/*
 * Handles errors from the version check. It logs the error and sets loading, then either passes
 * the error on or falls back to a fresh update check that is retried after a delay.
 */
package com.norvivex.flex.app.main.view

import app.analytics.AutoTagLogger
import retrofit2.HttpException
import app.ui.support.retryWithDelayOnComputation
import app.update.UpdateChecker
import io.reactivex.Observable

class RetryOnErrorFunction(
    private val owner: ConnectionViewModel,
    private val retryScheduler: UpdateChecker
) : (Throwable) -> Observable<Pair<Boolean, String>> {
    override fun invoke(throwable: Throwable): Observable<Pair<Boolean, String>> {
        AutoTagLogger.debug(VersionCheckErrorLog(throwable))

        // This is set before the branch, so loading is true even when the error is passed on.
        owner.loading.postValue(true)

        // HTTP 404 and any 5xx code end the stream with the same error. Other HTTP codes and
        // non-HTTP errors fall through to a new check. For example, 503 is re-emitted, while 401
        // or an IOException runs checkForUpdate again with maxRetries 5 and delayMillis 400.
        if (throwable is HttpException) {
            when {
                throwable.code() == 404 ->
                    return Observable.error(throwable)
                throwable.code() in 500..599 -> {
                    return Observable.error(throwable)
                }
            }
        }

        return retryWithDelayOnComputation(
            source = retryScheduler.checkForUpdate(),
            maxRetries = 5,
            delayMillis = 400L
        )
    }
}
