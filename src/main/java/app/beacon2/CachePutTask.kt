/*
 * When run, caches the beacon given at construction under its id, replacing any entry.
 */
package app.beacon2

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import io.reactivex.functions.Action

internal class CachePutTask(private val repo: BeaconRepositoryImpl, private val beacon: FixedBeacon) : Action {
    override fun run() {
        repo.cache[beacon.id] = beacon
    }
}
