/*
 * Builds the update result text with the success flag first and the message second, for example
 * updateActiveState: success: true, msg: ok.
 */
package app.handlers2

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

class UpdateActiveStateResultMessage(private val response: BaseResponse) : () -> String {
    override fun invoke(): String = "updateActiveState: success: ".let { buildString { append(it) } + response.success + ", msg: " + response.message }
}
