package app.pelletia

import io.reactivex.Observable
import io.reactivex.functions.Function

class LoadTaskFunction(
        private val repository: WelsaFenRepository,
        private val pointId: Int
) : Function<String, Observable<WelsaFen>> {
    override fun apply(t: String): Observable<WelsaFen> {
        // The input must be the URL string; pointId is passed as the tour lookup id.
        val urlPath = t
        val map = repository.service!!.getWelsaFen(urlPath, pointId)
        return map.switchMap(WelsaFenRepository.WelsaFenResponseMapper::invoke)
    }
}
