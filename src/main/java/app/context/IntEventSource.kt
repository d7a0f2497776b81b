/*
 * Contract for a stream of integer counts that callers subscribe to.
 */
package app.context

import io.reactivex.Observable

interface IntEventSource {
    fun observeCount(): Observable<Int>
}
