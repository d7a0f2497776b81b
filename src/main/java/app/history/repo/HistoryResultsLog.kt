package app.history.repo

import com.norvivex.flex.features.history_list.repository.model.ResultState

/**
 * Log line of the history merge: the journal and the call results it received.
 */
class HistoryResultsLog(private val journal: ResultState<*>, private val calls: ResultState<*>) : () -> Any {
    override fun invoke(): Any = "history results: journal=$journal calls=$calls"
}
