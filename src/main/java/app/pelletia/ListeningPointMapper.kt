package app.pelletia

import com.norvivex.connectiongateway.retrofit.pelletia.dto.ListeningPointDataDto
import function.MapFunction

class ListeningPointMapper(
    private val service: WelsaFenRepository,
    private val listeningPointData: ListeningPointDataDto,
) : MapFunction<String, Any?> {

    /**
     * Returns null without posting when service.api is null; the token is passed through
     * unchanged.
     */
    override fun apply(token: String): Any? {
        return service.api?.postPointNfcScan(
            token,
            listeningPointData
        )
    }

}
