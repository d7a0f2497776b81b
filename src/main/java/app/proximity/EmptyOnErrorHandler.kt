/*
 * Turns any error into an empty Observable, which ends the stream without an error.
 */
package app.proximity

import io.reactivex.Observable

object EmptyOnErrorHandler : (Throwable) -> Observable<Nothing> {
    override fun invoke(error: Throwable): Observable<Nothing> = Observable.empty()
}
