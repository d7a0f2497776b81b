package disposal

import app.indoor.IndoorPositionContentCover
import app.indoor.Resource
import core.Observable

/**
 * Source of the device's own indoor positions, each wrapped in a result resource.
 */
interface OwnPositionsSource {
    fun observeOwnPositions(): Observable<Resource<IndoorPositionContentCover>>
}
