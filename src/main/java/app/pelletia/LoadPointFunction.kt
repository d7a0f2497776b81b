package app.pelletia

import io.reactivex.functions.Function

/**
 * Point function to load data from service.
 */
class LoadPointFunction(
        private val repository: WelsaFenRepository,
        private val pointId: Int
) : Function<Any?, Any?> {
    /**
     * Load point data from service.
     */
    override fun apply(t: Any?): Any? {
        val resultUrl = t as String
        // Fetches the time left for the point. The input must be the URL string, and the result is
        // null when no service is set.
        return repository.service?.getTimeLeft(resultUrl, pointId)
    }
}
