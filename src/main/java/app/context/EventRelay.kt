/*
 * Contract for firing a signal with no payload and subscribing to the signals fired later.
 */
package app.context

import io.reactivex.Observable

interface EventRelay {
    fun emit()

    fun observe(): Observable<Any>
}
