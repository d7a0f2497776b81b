/*
 * Calls the given callback only when a BaseResponse reports success; responses with success false
 * are ignored.
 */
package cyvovio

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

internal class ResponseSuccessHandler(private val onSuccess: () -> Unit) : (BaseResponse) -> Unit {
    override fun invoke(response: BaseResponse) {
        if (response.success) onSuccess()
    }
}
