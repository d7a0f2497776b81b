package app.pelletia

import io.reactivex.Observable
import io.reactivex.functions.Function

class LoadTaskFunction(
        private val repository: WelsaFenRepository,
        private val tourId: Int
) : Function<String, Observable<WelsaFen>> {
    override fun apply(token: String): Observable<WelsaFen> {
        // The input is the authorization token; tourId is passed as the tour lookup id.
        val map = repository.service!!.getWelsaFen(token, tourId)
        return map.switchMap(WelsaFenRepository.WelsaFenResponseMapper::invoke)
    }
}
