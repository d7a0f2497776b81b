/*
 * Builds the stop result log text from the response's success flag and message.
 */
package emergency3

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

class StopEmergencyLog(val response: BaseResponse) : () -> String {
    override fun invoke(): String =
        StringBuilder("stopEmergency success=")
            .append(response.success)
            .append(" message=")
            .append(response.message)
            .toString()
}
