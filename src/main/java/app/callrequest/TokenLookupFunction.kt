package app.callrequest

import app.pelletia.WelsaFenRepository
import io.reactivex.Observable
import io.reactivex.functions.Function

// direction 0 closes a call request, any other value loads the todo tasks of a guard tour.
class TokenLookupFunction(private val owner: Any, private val type: Int, private val direction: Int): Function<String, Observable<out Any>> {
	/**
	 * A null service throws here, which the token chain passes on as an error.
	 */
	override fun apply(token: String): Observable<out Any> {
		when(direction) {
			0 -> {
				val service = (owner as CallRequestRepository2).service
				// Only closeCallRequest gets the call request id as type, and a response with a
				// null success becomes false.
				return service!!.closeCallRequest(token, type).map(SuccessResponseMapper::invoke)
			}
			else -> {
				// In this branch, type is the guard tour id: the repository combines the tour's
				// tasks with its editable reports.
				return (owner as WelsaFenRepository).fetchReports(type)
			}
		}
	}
}
