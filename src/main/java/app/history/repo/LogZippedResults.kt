/*
 * Builds the log message for the journal result and the call result about to be zipped; the string
 * is formatted only when invoked.
 */
package app.history.repo

import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem
import com.norvivex.flex.features.history_list.repository.model.ResultState
import com.norvivex.recorder.retrofit.beans.dto.HistoryCall

class LogZippedResults(val uajResult: ResultState<List<UserActionJournalItem>>, val callResult: ResultState<List<HistoryCall>>) : () -> String  {
    override fun invoke(): String {
        return "requestNewItems: zipping: uajResult: ${uajResult}, callResult: ${callResult}"
    }
}
