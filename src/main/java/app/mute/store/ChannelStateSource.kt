/*
 * Exposes per-channel call states as id/state pairs, and a Completable that changes one channel's
 * state.
 */
package app.mute.store

import app.list2.CallState
import io.reactivex.Completable
import io.reactivex.Observable

interface ChannelStateSource {

    val channelStates: Observable<List<Pair<Int, CallState>>>

    fun setChannelState(channelId: Int, state: CallState): Completable
}
