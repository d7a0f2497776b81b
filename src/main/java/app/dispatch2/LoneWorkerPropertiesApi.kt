package app.dispatch2

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties

/**
 * Exposes lone-worker user properties and dispatcher data as observable sources of the DTOs.
 */
interface LoneWorkerPropertiesApi {
	val userProperties: br.a_2<LwpUserProperties>
	val dispatcher: br.a_2<LwpDispatcher>
}
