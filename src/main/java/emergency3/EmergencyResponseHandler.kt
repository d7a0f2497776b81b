/*
 * Logs at verbose level a response's success flag and message, with the same text as
 * EmergencyCopyResponseHandler.
 */
package emergency3

import app.analytics.verbose
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

internal object EmergencyResponseHandler : (BaseResponse) -> Unit {

    override fun invoke(response: BaseResponse) {
        verbose { "startEmergency stopEmergency emCopy success=${response.success} message: ${response.message}" }
    }
}
