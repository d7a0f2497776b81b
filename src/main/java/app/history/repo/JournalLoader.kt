/*
 * Turns an id map into a stream of user action journals. Each event from the repository's
 * idMapSource is flat-mapped into one fetchJournals call. The call filters on the listed call
 * types and on the repository's user as both sender and recipient, and may also filter on a start
 * date. The loader is itself a function from the map to an Observable, so it can be handed over
 * wherever such a function is expected.
 */
package app.history.repo

import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalFilters
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalsResponse
import java.util.Date
import java.util.HashMap
import io.reactivex.Observable

internal class JournalLoader(private val presenter: HistoryRepository2) : (HashMap<String, Long?>) -> Observable<UserActionJournalsResponse> {

    override fun invoke(idMap: HashMap<String, Long?>): Observable<UserActionJournalsResponse> {
        return presenter.idMapSource.observe().flatMap { callEvent ->
            val uajInteractor = callEvent.journalPresenter
            if (uajInteractor != null) {
                uajInteractor.fetchJournals(ArrayList<UserActionJournalFilters>().apply {
                    add(UserActionJournalFilters.Type("type", listOf("INDIVIDUAL_CALL_MISSED", "INDIVIDUAL_CALL_OFFLINE", "VIDEO_CALL_MISSED", "FDX_CALL_MISSED", "PTV_CALL_MISSED", "PTVM_CALL_MISSED")))
                    add(UserActionJournalFilters.ToUser("to_user", listOf(presenter.userId.toString())))
                    add(UserActionJournalFilters.FromUser("from_user", in_value = listOf(presenter.userId.toString())))
                    // The created_at filter is added only when the map holds a non-null "uajDate"
                    // and that date differs from defaultDate. Date equality compares milliseconds,
                    // so a map value equal to defaultDate's epoch time adds no filter.
                    idMap["uajDate"]?.let { Date(it) }?.apply {
                        if (this != presenter.defaultDate) {
                            add(UserActionJournalFilters.FromDate("created_at", presenter.dateFormat.format(this)))
                        }
                    }
                }, null, null)
            } else {
                // With no interactor the inner stream fails, and flatMap passes that error on as
                // the error of the whole returned Observable.
                Observable.error(Exception("Unable to requestNewItems. uajInteractor is null"))
            }

        }

    }

}
