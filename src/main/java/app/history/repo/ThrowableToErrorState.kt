/*
 * Wraps a throwable in ResultState.Error whose data is an empty byte array.
 */
package app.history.repo

import com.norvivex.flex.features.history_list.repository.model.ResultState

object ThrowableToErrorState : (Throwable) -> ResultState<Any?> {
    override fun invoke(error: Throwable): ResultState<Any?> {
        return ResultState.Error(error, ByteArray(0))
    }
}
