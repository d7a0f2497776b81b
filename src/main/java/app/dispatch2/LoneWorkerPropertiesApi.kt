package app.dispatch2

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import io.reactivex.subjects.BehaviorSubject

/**
 * Exposes lone-worker user properties and dispatcher data as observable sources of the DTOs.
 */
interface LoneWorkerPropertiesApi {
	val userProperties: BehaviorSubject<LwpUserProperties>
	val dispatcher: BehaviorSubject<LwpDispatcher>
}
