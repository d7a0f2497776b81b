/*
 * Contract for obtaining a MapConfig by apiKey and for clearing what the repository holds.
 */
package app.mapconfig

import io.reactivex.Observable
import positioning.MapConfig

interface MapConfigRepository {
    fun getMapConfig(apiKey: String): Observable<MapConfig>
    fun clear()
}
