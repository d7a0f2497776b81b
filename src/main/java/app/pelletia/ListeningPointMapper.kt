package app.pelletia

import com.norvivex.connectiongateway.retrofit.pelletia.dto.ListeningPointDataDto
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint
import io.reactivex.Observable
import io.reactivex.functions.Function

class ListeningPointMapper(
    private val repository: WelsaFenRepository,
    private val listeningPointData: ListeningPointDataDto,
) : Function<String, Observable<BaseResponse>> {

    /**
     * Throws without posting while the repository has no service; the token is passed through
     * unchanged.
     */
    override fun apply(token: String): Observable<BaseResponse> {
        return repository.service!!.postPointNfcScan(
            token,
            listeningPointData
        )
    }

}
