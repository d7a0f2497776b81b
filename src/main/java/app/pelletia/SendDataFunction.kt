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
    override fun apply(t: String): Observable<BaseResponse> {
        // The input is the authorization token. A missing service throws.
        val resultUrl = t
        return repository.service!!.postNfcScan(resultUrl, SentData(data, timestamp))
    }
}
