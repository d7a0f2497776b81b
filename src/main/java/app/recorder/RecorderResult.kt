package app.recorder

import com.norvivex.recorder.retrofit.beans.dto.AllHistoryCalls
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

/**
 * The recorder server's REST API (HistoryFeature builds it from "recorder_server"; RecorderKeyInterceptor adds the
 * recorder key): the current user's recorded calls for the history list and the recording of one call.
 * The caller passes its history key as the Authorization value on each call, as TeamsApi does.
 */
interface RecorderResult {

    /** Calls of `flex_user_id` on `server_id`, at most `limit`, optionally `time` ">=date" (HistoryRepository2). */
    @GET("/api/calls")
    fun getHistoryCalls(
        @Header("Authorization") key: String,
        @QueryMap params: Map<String, String>
    ): Observable<Response<AllHistoryCalls>>

    /**
     * The recording of call [callId] on server [serverId] (DownloadAndCacheFunction passes the entry's call id
     * fourth); [variant] is "2" while the server takes the phrase hashed (PhraseUtils), else "". All are query
     * values: Retrofit takes no path value after a query one.
     */
    @Streaming
    @GET("/api/calls/record")
    fun download(
        @Header("Authorization") key: String,
        @Query("v") variant: String,
        @Query("server_id") serverId: Int,
        @Query("call_id") callId: Int,
        @Query("flex_user_id") userId: Int
    ): Observable<ResponseBody>
}
