package app.pelletia

import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTimeLeftMessage
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Point function to load data from service.
 */
class LoadPointFunction(
        private val repository: WelsaFenRepository,
        private val tourId: Int
) : Function<String, Observable<WelsaFenTimeLeftMessage>> {
    /**
     * Load point data from service.
     */
    override fun apply(token: String): Observable<WelsaFenTimeLeftMessage> {
        // Fetches the time left for the tour. The input is the authorization token; a missing
        // service throws.
        return repository.service!!.getTimeLeft(token, tourId)
    }
}
