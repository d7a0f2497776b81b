/*
 * Turns an InLocations response into a Single of the fixed-beacon location. A failed or
 * location-less response becomes an error carrying the response message; otherwise the entry named
 * fixed_beacons_location is wrapped.
 */
package app.beacon3

import app.beacon4.FixedBeaconLocationWrapper
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations
import io.reactivex.Single

object FixedBeaconLocationMapper : (InLocations) -> Single<FixedBeaconLocationWrapper> {

    override fun invoke(response: InLocations): Single<FixedBeaconLocationWrapper> =
        if (response.success == true && response.locations != null)
            /**
             * Entries missing an id or name are dropped first, and if none matches, EMPTY is
             * emitted instead of an error.
             */
            response.locations!!
                .filter { it.id != null && it.name != null }
                .firstOrNull { it.name == "fixed_beacons_location" }
                .let { location ->
                    Single.just(
                        if (location != null)
                            FixedBeaconLocationWrapper(location.id!!, location.name!!)
                        else FixedBeaconLocationWrapper.EMPTY
                    )
                }
        else Single.error(Exception(response.message))

}
