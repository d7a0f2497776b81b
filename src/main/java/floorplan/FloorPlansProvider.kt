/*
 * Exposes floor plan holders to subscribers as an RxJava Observable stream.
 */
package floorplan

import io.reactivex.Observable

interface FloorPlansProvider{
    fun observeFloorPlans(): Observable<FloorPlansHolder>
}
