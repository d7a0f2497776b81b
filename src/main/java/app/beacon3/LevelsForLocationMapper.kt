/*
 * Filters an InLevels response down to the levels of the location given at construction and wraps
 * each one's id and name; unsuccessful or level-less responses become an error with the response
 * message.
 */
package app.beacon3

import app.beacon4.FixedBeaconLevelWrapper
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels
import io.reactivex.Single

class LevelsForLocationMapper(private val locationId: Int) : (InLevels) -> Single<List<FixedBeaconLevelWrapper>> {

    override fun invoke(response: InLevels): Single<List<FixedBeaconLevelWrapper>> =
        if (response.success == true && response.levels != null)
            /**
             * If no level matches, the result is an empty list, not an error.
             */
            Single.just(response.levels!!
                .filter { it.id != null && it.name != null && it.locationId == locationId }
                .map { FixedBeaconLevelWrapper(it.id!!, it.name!!) }
            )
        else Single.error(Exception(response.message))

}
