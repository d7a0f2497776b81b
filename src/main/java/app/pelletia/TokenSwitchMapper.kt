package app.pelletia

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint
import io.reactivex.Observable
import io.reactivex.functions.Function

class TokenSwitchMapper(
    private val repository: WelsaFenRepository, private val filter: String?
) : Function<String, Observable<List<WelsaFenListeningPoint>>> {
    override fun apply(token: String): Observable<List<WelsaFenListeningPoint>> {
        // filter must be non-null here or apply throws NullPointerException, as does a missing
        // service.
        return repository.service!!.getListeningPoints(token, filter!!).switchMap(WelsaFenRepository.ListeningPointsMapper::invoke)
    }
}
