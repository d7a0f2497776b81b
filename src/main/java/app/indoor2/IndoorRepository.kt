/*
 * Contract for reading indoor levels and locations and for creating them on the server, with each
 * call returned as an Rx stream.
 */
package app.indoor2

import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations
import io.reactivex.Completable
import io.reactivex.Observable

interface IndoorRepository {
    fun getLevels(levelNumber: Int): Observable<InLevels>
    /**
     * The implementation sends a create request and emits the created level.
     */
    fun getLevel(name: String, levelNumber: Int, levelId: Int): Observable<InLevels.Level>
    fun getLocations(levelNumber: Int): Observable<InLocations>
    /**
     * The implementation creates a fixed beacons location with this id.
     */
    fun resetLocation(locationServerId: Int): Completable
}
