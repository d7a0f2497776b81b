/*
 * Contract for a stream of group ids, each paired with a CallState.
 */
package listening.groups

import app.list2.CallState
import io.reactivex.Observable

interface ListeningGroupsSource {
    fun listGroups(): Observable<List<Pair<Int, CallState>>>
}
