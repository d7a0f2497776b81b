/*
 * Maps any value to an Observable that never emits or terminates.
 */
package app.util

import io.reactivex.Observable

object NeverFunction : (Any) -> Observable<Any> {
    override fun invoke(it: Any): Observable<Any> {
        return Observable.never()
    }
}
