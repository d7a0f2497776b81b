package app.review

import app.status3.StatusMessageRepository
import app.status3.StatusMessageRepositoryImpl
import app.token.TokenManager
import app.util.TrafficRecorder2
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters

/**
 * ReviewService built like the gateway's other services: the status messages come from the REST
 * repository made with the shared tokens.
 */
class ReviewServiceImpl(
    private val tokenStore: TokenManager,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder2
) : ReviewService, StatusMessageRepository by StatusMessageRepositoryImpl(tokenStore, restParameters, trafficRecorder)
