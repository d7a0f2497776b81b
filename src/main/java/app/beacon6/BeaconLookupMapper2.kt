/*
 * Sends a beacon-status post on the owner's API for a string token, passing the beacon wrapped as
 * a request, its code and limit; non-string input fails the cast.
 */
package app.beacon6

import app.beacon8.FixedBeaconDto
import app.beacon8.FixedBeaconRequest
import io.reactivex.rxjava3.functions.Function

class BeaconLookupMapper2(
    val owner: BeaconRepository,
    val beacon: FixedBeaconDto,
    val limit: Int,
) : Function<Any?, Any?> {
    // Null when the owner has no API.
    override fun apply(o: Any?): Any? = owner.api?.postBeaconStatus(o as String, FixedBeaconRequest(beacon), beacon.beaconCode, limit)
}
