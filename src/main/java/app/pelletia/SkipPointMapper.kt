package app.pelletia

import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaSkipPointRequest
import function.MapFunction

class SkipPointMapper(
    private val service: WelsaFenRepository,
    private val comment: String,
    private val pointIndex: Int,
    private val pointCount: Int
) :
    MapFunction<String, Any?> {
    /**
     * Returns null and sends nothing while service.api is null; pointIndex and pointCount pass
     * unchecked, with comment wrapped in the request body.
     */
    override fun apply(token: String): Any? {
        return service.api?.skipPoint(
            token,
            PelleTiaSkipPointRequest(comment),
            pointIndex,
            pointCount
        )
    }

}
