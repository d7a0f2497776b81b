/*
 * Declares the journal endpoints as a Retrofit interface, each returning an Observable. Every call
 * carries the caller's token in the Authorization header and asks for JSON version 1.0 through the
 * Accept header. Because ackJournal, getUnackedJournals, getPagedJournals and createJournal
 * declare nullable Observables, their Function wrappers cast the results to non-null types.
 */
package norrero

import com.norvivex.connectiongateway.retrofit.callreq.dto.MeaninglessStatusResponse
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalRequest
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalResponse
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalsResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UserActionJournalApi {

    /**
     * The journal id fills the {id} path segment, so journal 7 is acknowledged with POST
     * /actions/norrero/7/ack.
     */
    @POST("/actions/norrero/{id}/ack")
    @Headers("Accept:application/json;version:1.0")
    fun ackJournal(
        @Header("Authorization") authToken: String?,
        @Path("id") journalId: Int
    ): Observable<MeaninglessStatusResponse?>?

    @DELETE("/api/norrero/{id}")
    @Headers("Accept:application/json;version:1.0")
    fun deleteJournal(
        @Header("Authorization") authToken: String?,
        @Path("id") journalId: Int
    ): Observable<MeaninglessStatusResponse>

    /**
     * This endpoint returns only journals that have not been acknowledged. A null filter omits the
     * filters query parameter.
     */
    @GET("/api/norrero/not_ack")
    @Headers("Accept:application/json;version:1.0")
    fun getUnackedJournals(
        @Header("Authorization") authToken: String?,
        @Query("filters") filter: String?
    ): Observable<UserActionJournalsResponse?>?

    @GET("/api/norrero")
    @Headers("Accept:application/json;version:1.0")
    fun getJournals(
        @Header("Authorization") authToken: String?,
        @Query("filters") filter: String?
    ): Observable<UserActionJournalsResponse>

    /**
     * This uses the same path as getJournals but adds the page and per_page query parameters.
     */
    @GET("/api/norrero")
    @Headers("Accept:application/json;version:1.0")
    fun getPagedJournals(
        @Header("Authorization") authToken: String?,
        @Query("filters") filter: String?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<UserActionJournalsResponse?>?

    @POST("/actions/norrero/ack")
    @Headers("Accept:application/json;version:1.0")
    fun ackFilteredJournals(
        @Header("Authorization") authToken: String?,
        @Query("filters") filter: String?
    ): Observable<MeaninglessStatusResponse>


    /**
     * The request object is serialized as the JSON body by the converter of the client that
     * creates this service.
     */
    @POST("/api/norrero")
    @Headers("Accept:application/json;version:1.0")
    fun createJournal(
        @Header("Authorization") authToken: String?,
        @Body item: UserActionJournalRequest
    ): Observable<UserActionJournalResponse?>?
}
