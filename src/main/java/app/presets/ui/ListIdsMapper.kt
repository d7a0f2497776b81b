/*
 * Converts each CalledUser to its user through getUser and emits the list in the same order, so an
 * empty list stays empty; a null list throws NullPointerException at the !! operator.
 */
package app.presets.ui

import app.call4.CalledUser
import kotlin.Unit

class ListIdsMapper(
    private val owner: ListIdUseCase,
) : Function1<List<CalledUser>?, Unit> {
    override fun invoke(calledUsers: List<CalledUser>?) {
        owner.subject.onNext(calledUsers!!.map(CalledUser::getUser))
    }
}
