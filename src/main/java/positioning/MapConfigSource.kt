/*
 * Contract for a stream of map configs, plus a clear operation.
 */
package positioning

import io.reactivex.Observable

interface MapConfigSource {

    fun observeConfigs(): Observable<MapConfig>
    fun clear()
}
