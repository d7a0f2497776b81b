/*
 * Combines beacon measurement results into one. A single result passes through unchanged. Several
 * results are merged by joining the beacon maps of the successful ones. An empty list yields a
 * failure with NoFloorPlanError.
 */
package app.beacon7

import app.analytics.SilentCrashHandler
import app.indoor.NoFloorPlanError
import app.indoor.PositioningError
import app.indoor.Resource
import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured

internal object BeaconResultMerger : (List<Resource<BeaconsMeasured>>) -> Resource<BeaconsMeasured> {
    override fun invoke(results: List<Resource<BeaconsMeasured>>): Resource<BeaconsMeasured> {
        val merged = when {
            // A lone result is returned as it is, even when it is a failure.
            results.size == 1 -> results[0]
            results.size > 1 -> {
                val resultBeacons = HashMap<String, BeaconMeasureValue>()
                var error: PositioningError? = null
                results.forEach { result ->
                    when (result.success) {
                        // If a key appears in several results, putAll keeps the value from the
                        // later result.
                        true -> result.value?.let { resultBeacons.putAll(it.beacons) }
                        false -> {
                            val currentError = result.error
                            if (currentError != null) {
                                SilentCrashHandler(currentError)
                                // Every error is reported, but only the last non-null one is kept
                                // for the failure result.
                                error = currentError
                            }
                        }
                    }
                }
                when {
                    // Any merged beacon makes the result a success. With only empty successes, the
                    // last error or NoFloorPlanError is used.
                    resultBeacons.isNotEmpty() -> Resource(
                        success = true,
                        value = BeaconsMeasured(resultBeacons)
                    )
                    else -> Resource(
                        success = false,
                        error = error ?: NoFloorPlanError()
                    )
                }
            }
            else -> Resource(
                success = false,
                error = NoFloorPlanError()
            )
        }
        return merged
    }
}
