package app.dispatch2

import app.pelletia.WelsaFenRepository
import app.pelletia.WelsaFenRetrofitService
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaPauseRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.UserID

/**
 * Names MappingFunction3's pause branch reads: the user whose guard tour is paused (the request's
 * only field), the repository's retrofit service and its pause call.
 */
val WelsaFenRepository.paused: UserID
    get() = userKey

val WelsaFenRepository.retrofitService: WelsaFenRetrofitService?
    get() = service

fun WelsaFenRetrofitService.pause(token: String, request: PelleTiaPauseRequest) = pauseWelsaFen(token, request)
