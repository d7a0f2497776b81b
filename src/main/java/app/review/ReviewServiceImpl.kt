package app.review

import app.token.TokenManager
import app.util.TrafficRecorder2
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters

/** ReviewService built like the gateway's other services; it holds the shared tokens only. */
class ReviewServiceImpl(
    private val tokenStore: TokenManager,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder2
) : ReviewService
