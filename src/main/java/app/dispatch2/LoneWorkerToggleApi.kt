package app.dispatch2

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

/**
 * Token-free counterpart of the activate and deactivate calls, each yielding the server's
 * BaseResponse.
 */
interface LoneWorkerToggleApi {
	fun deactivate(): cq.l_2<BaseResponse>
	fun activate(): cq.l_2<BaseResponse>
}
