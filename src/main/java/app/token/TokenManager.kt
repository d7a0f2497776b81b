/*
 * Keeps the current bearer token in a BehaviorSubject and makes API calls wait for it. withToken
 * takes the first non-empty token, prefixes it with "Bearer", runs the caller's request and turns
 * a 401 Response into an HttpException. Its retries go through refreshCondition, which calls
 * refreshToken on a 401. Both acquireToken (run at construction) and refreshToken clear the
 * subject to "" before fetching, so requests made in the meantime wait for the new value. stop
 * clears the token as well.
 */
package app.token

import android.text.TextUtils
import android.util.Log
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.token.TokenUtils.formatString
import app.util.BaseCallPresenter
import com.launchdarkly.eventsource.UnsuccessfulResponseException
import com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import retrofit2.HttpException
import retrofit2.Response
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject

class TokenManager(private val tokenSource: TokenSource?, private val user: BaseRestUser) : BaseCallPresenter(), TokenProvider {
    /**
     * An empty string means "no token". New subscribers get the current value at once, and
     * withToken filters out the empty string.
     */
    private val tokenSubject = BehaviorSubject.createDefault("")

    /** A refresh that still fails after its retries publishes no token; requests keep waiting. */
    private val errorFallback = Function<Throwable, Observable<String>> { Observable.empty() }

    init {
        AutoTagLogger.debug { "init" }
        acquireToken(ERROR_NONE)
    }

    override fun <R> withToken(mapper: Function<String, out ObservableSource<out R>>): Observable<R> {
        // Because of take(1), each subscription uses one token. A retry resubscribes here and
        // picks up whatever token is current at that moment.
        return tokenSubject.filter({ !TextUtils.isEmpty(it)}).map {token ->
            "%s %s".formatString("Bearer", token)
        }
                .take(1).switchMap(mapper)
                .switchMap {response ->
                    if (response is Response<*> && response.code() == HTTP_UNAUTHORIZED) {
                        // The 401 becomes an HttpException so that retry hands it to
                        // refreshCondition.
                        return@switchMap Observable.error<R>(HttpException(response))
                    } else {
                        return@switchMap Observable.just(response)
                    }
                }.onErrorResumeNext { error: Throwable ->
                    AutoTagLogger.warn { "tokenSender failed: $error" }
                    // A NullPointerException completes the stream with no items, so it is neither
                    // retried nor passed on.
                    if (error is NullPointerException) {
                        if (Logger2.logcatEnabled) {
                            Log.v("f", "tokenSender NPE:", error)
                        }
                        return@onErrorResumeNext Observable.empty<R>()
                    } else {
                        return@onErrorResumeNext Observable.error<R>(error)
                    }
                }
                .retry(2) {
                    // There are at most two resubscriptions, and only for errors refreshCondition
                    // accepts. A third matching failure reaches the subscriber.
                    return@retry refreshCondition(it)
                }
    }

    fun acquireToken(retryCount: Int) {
        AutoTagLogger.debug { "$this acquireToken retryCount=$retryCount" }
        tokenSubject.onNext("")
        tokenSource?.let {lwp ->
            // wait longer the more attempts have failed
            val delay = when (retryCount) {
                in 0..2 -> 0L
                in 3..5 -> 1000L
                in 6..8 -> 5000L
                else -> 10_000L
            }
            // Example: with retryCount 4 the fetch waits 1000 ms, and with 9 or more it waits 10
            // s.
            val subscription = Observable.timer(delay, TimeUnit.MILLISECONDS).switchMap {
                AutoTagLogger.debug { "$this  lwpService=$tokenSource lwpService.getToken($user)" }
                tokenSource.fetchToken(user)
            }.map { it.token ?: "" }.subscribe({ token ->
                AutoTagLogger.debug { "$this  acquireToken success isEmpty=${token.isEmpty()}" }
                // A null token is mapped to "", which keeps requests waiting.
                tokenSubject.onNext(token)
            }, { error ->
                AutoTagLogger.warn { "$this acquireToken failed: $error" }
                // Each failure starts another attempt with the count raised by one. There is no
                // upper limit.
                acquireToken(retryCount + 1)
            }
            )

            setDisposer(subscription)
        }
    }

    fun refreshToken() {
        Logger2.debug("f", "refreshToken")
        tokenSubject.onNext("")
        // Unlike acquireToken, this fetch has no delay. After two retries errorFallback ends it
        // quietly, and the token stays "".
        tokenSource?.let {lwp ->
            val subscription = lwp.fetchToken(user).map { it.token ?: "" }.retry(2).onErrorResumeNext(errorFallback)
                    .subscribe({ token ->
                        tokenSubject.onNext(token)
                    }, {error ->
                        AutoTagLogger.warn { "refreshToken failed: $error" }
                    }
                    )
            setDisposer(subscription)
        }
    }

    // retry after a 401 (refreshing the token first) or a timeout
    private fun refreshCondition(error: Throwable): Boolean {
        AutoTagLogger.debug { "refreshCondition $error" }
        if (error is HttpException) {
            if (error.code() == HTTP_UNAUTHORIZED) {
                // The token is cleared synchronously before true is returned, so the resubscribed
                // request waits for the refreshed token.
                refreshToken()
                return true
            }
        } else if (error is UnsuccessfulResponseException) {
            if (error.code == HTTP_UNAUTHORIZED) {
                refreshToken()
                return true
            }
        } else if (error is SocketTimeoutException) {
            // A timeout is retried with the current token, without a refresh.
            return true
        }
        return false
    }

    override fun stop() {
        AutoTagLogger.debug { "stop" }
        super.stop()
        // Any later withToken call waits until acquireToken or refreshToken publishes a token.
        tokenSubject.onNext("")
    }

    companion object {
        /**
         * This is the starting count for acquireToken, so the first fetch runs with no delay.
         */
        const val ERROR_NONE = 0
    }
}
