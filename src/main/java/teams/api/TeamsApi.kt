/*
 * Declares one Retrofit GET for teams that sends the given Authorization value and a versioned
 * JSON Accept header.
 */
package teams.api

import app.workgroup.dto.WorkgroupResponseDto
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

interface TeamsApi {
    @GET("/api/tms_teams")
    @Headers("Accept:application/json;version:1.0")
    fun requestTeams(@Header("Authorization") authorization: String): Observable<WorkgroupResponseDto>
}
