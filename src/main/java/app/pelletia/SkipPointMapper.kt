package app.pelletia

import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaSkipPointRequest
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint
import io.reactivex.Observable
import io.reactivex.functions.Function

class SkipPointMapper(
    private val repository: WelsaFenRepository,
    private val comment: String,
    private val welsaFenId: Int,
    private val pointId: Int
) :
    Function<String, Observable<BaseResponse>> {
    /**
     * Throws while the repository has no service; welsaFenId and pointId pass unchecked, with
     * comment wrapped in the request body.
     */
    override fun apply(token: String): Observable<BaseResponse> {
        return repository.service!!.skipPoint(
            token,
            PelleTiaSkipPointRequest(comment),
            welsaFenId,
            pointId
        )
    }

}
