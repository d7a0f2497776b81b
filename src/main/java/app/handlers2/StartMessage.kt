package app.handlers2

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

/**
 * Builds start msg= with the response message, then success= with its success flag, when invoked.
 */
class StartMessage(private val response: BaseResponse) : () -> String {
    override fun invoke(): String = "start msg=".let { buildString { append(it) } + response.message + " success=" + response.success }
}
