package app.pelletia

import io.reactivex.functions.Function

class LoadTaskFunction(
        private val repository: WelsaFenRepository,
        private val pointId: Int
) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        // The input must be the URL string; pointId is passed as the tour lookup id.
        val urlPath = t as String
        val map = repository.service?.getWelsaFen(urlPath, pointId)
        return map?.switchMap(WelsaFenResponseMapper())
    }
}
