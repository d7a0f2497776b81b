/*
 * Declares a read of muted users as id/state pairs, and a Completable that changes one user's
 * state.
 */
package app.mute.store

import app.list2.CallState
import io.reactivex.Completable
import io.reactivex.Observable

interface UserStateSource {

    fun setUserState(user: Int, state: CallState): Completable

    val mutedUsers: Observable<List<Pair<Int, CallState>>>

}
