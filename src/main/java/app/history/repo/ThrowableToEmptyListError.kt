/*
 * Wraps a throwable in ResultState.Error with an empty list; the recorder calls stream recovers
 * through it.
 */
package app.history.repo

import com.norvivex.flex.features.history_list.repository.model.ResultState

object ThrowableToEmptyListError : (Throwable) -> ResultState<List<Nothing>> {
    override fun invoke(error: Throwable): ResultState<List<Nothing>> {
        return ResultState.Error(error, emptyList())
    }
}
