package app.callrequest

import app.pelletia.CallbackAdapter
import app.pelletia.WelsaFenRepository
import io.reactivex.Observable
import io.reactivex.functions.Function

// direction 0 closes a call request, any other value loads the todo tasks of a guard tour.
class TokenLookupFunction(private val owner: Any, private val type: Int, private val direction: Int): Function<Any?, Any?> {
	/**
	 * This returns null when the service is null, and the caller has to handle that.
	 */
	override fun apply(n: Any?): Any? {
		when(direction) {
			0 -> {
				val service = (owner as CallRequestRepository2).service
				val mapper = SuccessResponseMapper
				// Only closeCallRequest gets the call request id as type, and a response with a
				// null success becomes false.
				return service?.closeCallRequest(n as String, type)?.map(CallbackHandler(mapper, 0))
			}
			else -> {
				// In this branch, type is the guard tour id, used for both the filter and the
				// tasks call.
				val v = owner as WelsaFenRepository
				return v.service?.let { service ->
					val filter = v.gson.toJson(
						listOf<WelsaFenRepository.WelsaFenFilter>(
							WelsaFenRepository.WelsaFenFilter.WelsaFenIdFilter(type),
							WelsaFenRepository.WelsaFenFilter.EditableFilter()))
					val st = n as String
					// Tasks and reports are combined each time either source emits, so nothing
					// comes out until both have emitted at least once.
					Observable.combineLatest(
						service.getTodoTasks(st, type), service.getTodoReports(st, filter),
						CallbackAdapter(WelsaFenRepository.WelsaFenTasksCombiner(type), 0))
					.switchMap(androidx.core.os.a_2.a)}
			}
		}
	}
}
