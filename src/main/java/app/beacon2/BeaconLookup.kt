/*
 * Declares reads of FixedBeaconLevelWrapper values, one by id or all, as Singles.
 */
package app.beacon2

import app.beacon4.FixedBeaconLevelWrapper
import io.reactivex.Single

interface BeaconLookup {

	fun getBeaconById(id : String) : Single<FixedBeaconLevelWrapper>

	fun getBeacons(): Single<List<FixedBeaconLevelWrapper>>
}
