package app.pelletia

import com.norvivex.connectiongateway.retrofit.common.dto.SentData
import io.reactivex.functions.Function

/**
 * The resend data function
 */
class ResendDataFunction(
    private val repository: WelsaFenRepository,
    private val data: String,
    private val timestamp: Long
) : Function<Any?, Any?> {
    /**
     * Send data to server
     */
    override fun apply(t: Any?): Any? {
        // Same flow as the NFC path, but posts to the QR scan endpoint.
        val resultUrl = t as String
        return repository.service?.postQrScan(resultUrl, SentData(data, timestamp))
    }
}
