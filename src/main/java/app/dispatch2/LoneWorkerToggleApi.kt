/*
 * Declares argument-free activate and deactivate calls, each yielding an Observable of
 * BaseResponse.
 */
package app.dispatch2

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import io.reactivex.Observable

interface LoneWorkerToggleApi {
	fun deactivate(): Observable<BaseResponse>
	fun activate(): Observable<BaseResponse>
}
