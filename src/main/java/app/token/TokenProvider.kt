package app.token

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Runs REST requests with the current token: [mapper] gets "Bearer <token>" once a token is there.
 */
interface TokenProvider {
    fun <R> withToken(mapper: Function<String, out ObservableSource<out R>>): Observable<R>
}
