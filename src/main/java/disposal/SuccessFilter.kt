/*
 * Keeps only beacon readings whose resource is marked successful.
 */
package disposal

import app.indoor.Resource
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured

internal val SuccessFilter: (Resource<BeaconsMeasured>) -> Boolean = { it.success }
