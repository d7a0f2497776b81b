/*
 * Posts the stored data and timestamp as a SentData through the service's postQrScan call, and
 * takes the authorization token as the function's input.
 */
package app.pelletia

import com.norvivex.connectiongateway.retrofit.common.dto.SentData
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * The resend data function
 */
class ResendDataFunction(
    private val repository: WelsaFenRepository,
    private val data: String,
    private val timestamp: Long
) : Function<String, Observable<BaseResponse>> {
    /**
     * Send data to server
     */
    override fun apply(token: String): Observable<BaseResponse> {
        // Throws when the repository has no service.
        return repository.service!!.postQrScan(token, SentData(data, timestamp))
    }
}
