/*
 * Declares an indexed store of call states, keyed by id and position, with RxJava Single snapshots
 * of all entries and of the active entries.
 */
package app.list2

import io.reactivex.Single

interface ParticipantList {

    fun getItems(): List<Pair<Int, CallState>>
    fun setItem(index: Int, item: CallState)
    fun getActiveItems(): List<Pair<Int, CallState>>
    fun addItem(index: Int, item: CallState)
    fun getItemAt(index: Int): CallState
    fun getItemsLiveData(): Single<List<Pair<Int, CallState>>>
    fun removeItemAt(index: Int): CallState
    fun getActiveItemsLiveData(): Single<List<Pair<Int, CallState>>>
}
