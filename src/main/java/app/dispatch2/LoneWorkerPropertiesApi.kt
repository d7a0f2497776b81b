package app.dispatch2

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Exposes lone-worker user properties and dispatcher data as observable sources of the DTOs.
 */
interface LoneWorkerPropertiesApi {
	val userProperties: BehaviorSubject<LwpUserProperties>
	val dispatcher: BehaviorSubject<LwpDispatcher>

	/** The lone-worker properties of the user: the latest one, then each new one. */
	fun observeUserProperties(): Observable<LwpUserProperties> = userProperties

	/** The dispatcher data: the latest one, then each new one. */
	fun observeDispatcher(): Observable<LwpDispatcher> = dispatcher
}
