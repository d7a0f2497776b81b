package app.history.repo

import com.norvivex.flex.features.history_list.repository.model.ResultState

object ThrowableToEmptyListError : (Throwable) -> ResultState<Any?> {
    override fun invoke(error: Throwable): ResultState<Any?> {
        // Calls failure becomes Error with empty list, so zip still gets an item.
        return ResultState.Error(error, emptyList<Any?>()) as ResultState<Any?>
    }
}
