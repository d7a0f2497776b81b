package app.history.repo

import com.norvivex.flex.features.history_list.repository.model.ResultState

object ThrowableToEmptyErrorState : (Throwable) -> ResultState<Any?> {
    override fun invoke(error: Throwable): ResultState<Any?> {
        // Failure becomes Error with an empty list, keeping the Flowable alive.
        return ResultState.Error(error, emptyList()) as ResultState<Any?>
    }
}
