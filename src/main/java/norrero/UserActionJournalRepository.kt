/*
 * Builds the journal API client once at construction. Each public call is routed through
 * tokenStore.withToken, which receives a Function and passes a token into its apply method, where
 * the api request is made. The !! after each withToken throws NullPointerException if withToken
 * returns null. The Function objects read api back from this repository, so they depend on the
 * init block having run.
 */
package norrero

import app.network.ImeiHeaderInterceptor
import app.requests.FetchFirstPageFunction
import app.token.TokenManager
import app.util.RequestSource
import app.util.TrafficInterceptor
import app.util.TrafficRecorder2
import com.norvivex.connectiongateway.retrofit.callreq.dto.MeaninglessStatusResponse
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalResponse
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalsResponse
import io.reactivex.Observable
import download.JsonMapperFactory
import unnamed.ApiClientFactory

class UserActionJournalRepository(
    val tokenStore: TokenManager,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder2
) : UserActionJournalSource {

    /**
     * Null if ApiClientFactory yields no client; every journal call then fails with a NullPointerException.
     */
    val api: UserActionJournalApi?
    override fun getPagedJournals(filters: String, page: Int?, perPage: Int?): Observable<UserActionJournalsResponse> =
        if (page == null || perPage == null) {
            // When either page or perPage is null, this branch uses FetchFirstPageFunction with
            // the constant 1. For example, page = 3 with perPage = null still comes here, and the
            // 3 is ignored.
            tokenStore
                .withToken(FetchFirstPageFunction(this, filters, 1))!!
        } else {
            // This branch is taken only when both paging values are present, and it passes them on
            // unchanged.
            tokenStore
                .withToken(FetchPagedJournalsFunction(this, filters, page, perPage))!!
        }


    override fun ackJournal(journalId: Int): Observable<MeaninglessStatusResponse> {
        // The journalId is stored in the Function, which sends it as the path id once the token
        // arrives.
        return tokenStore.withToken(AckJournalFunction(this, journalId))!!
    }

    override fun deleteJournal(journalId: Int): Observable<MeaninglessStatusResponse> {
        return tokenStore.withToken(DeleteJournalFunction(this, journalId))!!
    }

    override fun ackFilteredJournals(filters: String?): Observable<MeaninglessStatusResponse> {
        // A null filters value is passed through unchanged to the API call.
        return tokenStore.withToken(AckFilteredJournalsFunction(this, filters))!!
    }

    /**
     * Reaches the not_ack endpoint, not GET /api/norrero.
     */
    override fun getJournals(filters: String): Observable<UserActionJournalsResponse> {
        return tokenStore.withToken(FetchJournalsFunction(this, filters))!!
    }

    override fun createJournal(request: UserActionJournalItem): Observable<UserActionJournalResponse> {
        // The item is passed into CreateJournalFunction, which wraps it in the request body.
        return tokenStore.withToken(CreateJournalFunction(this, request))!!
    }

    /**
     * The api field is assigned only here. If ApiClientFactory yields null, each ?. step is
     * skipped and api stays null. Otherwise the interceptors are attached inside apply, before
     * createService is called on the same client.
     */
    init {
        api = ApiClientFactory(
            restParameters.serverUrl,
            UserActionJournalApi::class.java,
            JsonMapperFactory(),
            Triple(30L, 20L, 20L),
            false
        )
            ?.apply {
                // The ImeiHeaderInterceptor is built from the imei value in restParameters.
                imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
                // Traffic is tagged with the user-action-journal request source and recorded through trafficRecorder.
                this.trafficInterceptor = TrafficInterceptor(RequestSource.SOURCE_SERVICE_UAJ, trafficRecorder)
            }
            ?.let { client -> client.createService() }
    }
}
