package emergency3

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import unnamed.LogBuilder

/**
 * Logs both the success flag and the message of the stop response.
 */
class StopEmergencyLog(val response: BaseResponse) : () -> String {
    override fun invoke(): String = with(LogBuilder) {
        start("stopEmergency success=")
            .append(response.success)
            .append(" message=")
            .append(response.message)
            .toString()
    }
}
