/*
 * Builds one HTTP service for call requests at construction. Each operation hands
 * tokenStore.withToken a Function that receives a token string and calls that service. Returned
 * contents become CallRequest2 values through contentApi.submit, and status responses become
 * Booleans.
 */
package app.callrequest

import app.eddystone.DeviceMatcher
import app.model.CallRequest2
import app.network.ImeiHeaderInterceptor
import app.token.TokenManager
import app.util.RequestSource
import app.util.TrafficInterceptor
import app.util.TrafficRecorder2
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequest
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import unnamed.ApiClientFactory
import download.JsonMapperFactory
import io.reactivex.Observable

class CallRequestRepository2(
	val tokenStore: TokenManager,
	restParameters: RestParameters,
	trafficRecorder: TrafficRecorder2,
	val contentApi: DeviceMatcher
) : CallRequestRepository {
	/**
	 * Nullable: the create, update and close functions throw on null, while listing falls back to
	 * a placeholder result.
	 */
	val service: CallRequestApi?

	init {
		val source = RequestSource.SOURCE_SERVICE_CALL_REQ
		val factory = ApiClientFactory(
			restParameters.serverUrl,
			CallRequestApi::class.java,
			JsonMapperFactory(),
			Triple(30L, 20L, 20L)
		)
		factory.imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
		factory.trafficInterceptor = TrafficInterceptor(source, trafficRecorder)
		service = factory.createService()
	}

	override fun isClosed(callRequestId: Int): Observable<Boolean> {
		// Direction 0 makes TokenLookupFunction call closeCallRequest for this id and map the
		// success flag; the Any result is cast back to Boolean.
		return tokenStore.withToken(TokenLookupFunction(this, callRequestId, 0)).map { it as Boolean }
	}

	override fun isAllowed(request: CallRequest2): Observable<Boolean> {
		return tokenStore.withToken(UpdateCallRequestFunction(this, request))
	}

	override fun getRequest(type: Int, priority: Int, targetChannel: Int?): Observable<CallRequest2> {
		// Only targetChannel, priority and type are filled in the content; the three values are
		// passed again for the debug log.
		return tokenStore.withToken(CreateCallRequestFunction(this, CallRequest(
			CallRequestContent(
				null,
				null, null, null, targetChannel, null, priority, type,
				null, null, null), null, null),
			type, priority, targetChannel
		))
	}

    override fun getRequests(filter: String): Observable<List<CallRequest2>> {
        return tokenStore.withToken(ListCallRequestsFunction(this, filter))
    }
}
