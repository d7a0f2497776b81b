package app.pelletia

import com.norvivex.connectiongateway.retrofit.common.dto.SentData
import io.reactivex.functions.Function

/**
 * The send data function
 */
class SendDataFunction(
    private val repository: WelsaFenRepository,
    private val data: String,
    private val timestamp: Long
) : Function<Any?, Any?> {
    /**
     * Send data to server
     */
    override fun apply(t: Any?): Any? {
        // The input must be the resolved URL string. A null service returns null rather than a
        // request.
        val resultUrl = t as String
        return repository.service?.postNfcScan(resultUrl, SentData(data, timestamp))
    }
}
