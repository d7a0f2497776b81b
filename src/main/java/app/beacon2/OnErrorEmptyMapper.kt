/*
 * Maps any error to an empty Observable, dropping the failed item.
 */
package app.beacon2

import io.reactivex.Observable

internal object OnErrorEmptyMapper : Function1<Throwable, Observable<Nothing>> {

    override fun invoke(throwable : Throwable): Observable<Nothing> = Observable.empty()
}
