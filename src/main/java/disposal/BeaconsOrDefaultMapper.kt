/*
 * Unwraps a beacons resource, falling back to BeaconsMeasured.default when it holds no value.
 */
package disposal

import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import app.indoor.Resource

internal val BeaconsOrDefaultMapper: (Resource<BeaconsMeasured>) -> BeaconsMeasured = {
    val default = BeaconsMeasured.default
    it.value ?: default
}
