package app.pelletia

import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaSkipPointRequest
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint
import io.reactivex.Observable
import io.reactivex.functions.Function

class SkipPointMapper(
    private val service: WelsaFenRepository,
    private val comment: String,
    private val pointIndex: Int,
    private val pointCount: Int
) :
    Function<String, Observable<BaseResponse>> {
    /**
     * Throws while the repository has no service; pointIndex and pointCount pass unchecked, with
     * comment wrapped in the request body.
     */
    override fun apply(token: String): Observable<BaseResponse> {
        return service.service!!.skipPoint(
            token,
            PelleTiaSkipPointRequest(comment),
            pointIndex,
            pointCount
        )
    }

}
