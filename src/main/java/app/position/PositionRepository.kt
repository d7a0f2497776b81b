/*
 * Contract for stopping position tracking, watching one id's position, and getting all positions
 * as a concurrent map keyed by Int.
 */
package app.position

import com.norvivex.connectiongateway.retrofit.map.dto.Position
import java.util.concurrent.ConcurrentHashMap
import io.reactivex.Completable
import io.reactivex.Observable

interface PositionRepository {

    fun stop(): Completable

    fun observePosition(id: Int): Observable<Position>

    fun getPositions(): Observable<ConcurrentHashMap<Int, Position>>
}
