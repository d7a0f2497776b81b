package app.history.repo

import app.analytics.SilentCrashHandler
import com.norvivex.flex.features.history_list.repository.model.ResultState

/**
 * For a ResultState.Error that carries lastData, hands the original throwable to SilentCrashHandler
 * and returns ResultState.Success(lastData).
 * Otherwise returns the original state.
 */
object ErrorRecoveryMapper : (ResultState<Any?>) -> ResultState<Any?> {

    override fun invoke(value: ResultState<Any?>): ResultState<Any?> {
        return when (value) {
            is ResultState.Success -> value
            is ResultState.Loading -> value
            is ResultState.Error -> {
                // Only an Error carrying lastData is recovered; otherwise the failure stays
                // visible downstream.
                if (value.lastData != null) {
                    // Reported here because the throwable is gone once this becomes Success.
                    SilentCrashHandler(
                        value.throwable
                    )
                    ResultState.Success(value.lastData!!)
                } else {
                    value
                }
            }
        }
    }
}
