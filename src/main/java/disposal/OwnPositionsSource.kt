/*
 * Contract for any source of the user's own indoor position results.
 */
package disposal

import app.indoor.IndoorPositionContentCover
import app.indoor.Resource
import io.reactivex.Observable

interface OwnPositionsSource {
    fun observeOwnPositions(): Observable<Resource<IndoorPositionContentCover>>
}
