/*
 * Lazily formats the shouldUpdateOwnLocation decision, recomputing the result as usingGpsPriority
 * or indoorPositionIsOld.
 */
package app.location

import android.location.Location
import app.ui.support.describeLocation

class ShouldUpdateLog(
    val usingGpsPriority: Boolean,
    val indoorPositionIsOld: Boolean,
    val location: Location
) : () -> String {
    /**
     * Example: usingGpsPriority false and indoorPositionIsOld true print result=true;
     * usingGpsPriority appears under the longer usingGpsPriorityAndHasBetterAccuracy label.
     */
    override fun invoke(): String {
        return StringBuilder("shouldUpdateOwnLocation: result=")
            .append(usingGpsPriority || indoorPositionIsOld)
            .append(", usingGpsPriorityAndHasBetterAccuracy=")
            .append(usingGpsPriority)
            .append(", indoorPositionIsOld=")
            .append(indoorPositionIsOld)
            .append(", location=")
            .append(location.describeLocation())
            .toString()
    }
}
