/*
 * Maps a ping response to the owner's activation stream when it succeeds, and otherwise to an
 * error stream.
 */
package app.handlers2

import io.reactivex.Observable
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import retrofit2.Response

class PingResponseMapper(private val owner: LwpManager) : (Response<*>) -> Observable<BaseResponse> {
    override fun invoke(response: Response<*>): Observable<BaseResponse> = if (response.isSuccessful) {
        owner.activate()
    } else {
        // Example: a failed response with message Not Found gives the error text Sending ping
        // issue: Not Found.
        Observable.error(java.lang.Exception("Sending ping issue: ".let { buildString { append(it) } + response.message() }))
    }
}
