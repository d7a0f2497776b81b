/*
 * Retrofit endpoint that fetches the latest location config DTO for an apiKey, with the key
 * inserted as a path segment.
 */
package app.mapconfig

import com.norvivex.flex.features.calterix_positioning.data.dto.CalterixMapConfigDto
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface MapConfigApi {
    @GET("/api/geojson/location-info-latest/{apiKey}")
    fun fetchMapConfig(@Path("apiKey") apiKey: String): Observable<CalterixMapConfigDto>
}
