package app.indoor2

import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import cq.l_2
import retrofit2.Response

/**
 * Indoor position lookups, each run through a token supplied by the token store.
 */
interface IndoorPositionService {

    fun requestPosition(positionRequest: IndoorPositionRequest): l_2<Response<IndoorPositionResponse>>

    fun getReportPeriod(): l_2<*>
}
