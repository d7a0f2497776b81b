package app.pelletia

import com.norvivex.connectiongateway.retrofit.common.dto.SentData
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * The send data function
 */
class SendDataFunction(
    private val repository: WelsaFenRepository,
    private val data: String,
    private val timestamp: Long
) : Function<String, Observable<BaseResponse>> {
    /**
     * Send data to server
     */
    override fun apply(token: String): Observable<BaseResponse> {
        // The input is the authorization token. A missing service throws.
        return repository.service!!.postNfcScan(token, SentData(data, timestamp))
    }
}
