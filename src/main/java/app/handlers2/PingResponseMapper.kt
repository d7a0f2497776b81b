package app.handlers2

import app.reactive.ReactiveStream
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import retrofit2.Response

class PingResponseMapper(private val owner: LwpManager) : (Response<*>) -> ReactiveStream<BaseResponse> {
    /**
     * Only a successful response leads to the ping call; otherwise the stream fails.
     */
    override fun invoke(p0: Response<*>): ReactiveStream<BaseResponse> = if (p0.isSuccessful) {
        owner.pingApi.ping()
    } else {
        // The error text carries the HTTP status message, e.g. "Sending ping issue: Not Found".
        ReactiveStream.error(java.lang.Exception("Sending ping issue: ".let { buildString { append(it) } + p0.message() }))
    }
}
