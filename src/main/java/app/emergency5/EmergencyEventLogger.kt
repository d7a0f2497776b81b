/*
 * Writes one debug line for each emergency event, holding its user id, active flag, and creation
 * and update times.
 */
package app.emergency5

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import java.text.SimpleDateFormat

internal object EmergencyEventLogger : (EmergencyEventData) -> Unit {
    override fun invoke(data: EmergencyEventData) {
        // The message is passed as a lambda, so the builder and date formatting run only when the
        // logger invokes it.
        AutoTagLogger.debug {
            StringBuilder("emergencyEventData userId=")
                .append(data.userId)
                .append(" active=")
                .append(data.active)
                .append(" created=")
                .append(SimpleDateFormat().format(data.createdAt))
                .append(" updated=")
                .append(SimpleDateFormat().format(data.updatedAt))
                .toString()
        }
    }
}
