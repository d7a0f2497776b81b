package app.indoor2

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Token-bound step that reads the indoor report period setting from the server.
 */
internal class ReportPeriodFunction(
    private val owner: IndoorPositionRepository
) : Function<String, Observable<*>?> {

    private val settingName: String = "indoor_report_period"

    override fun apply(token: String): Observable<*>? {
        val positionApi = owner.positionApi
        // A null positionApi gives a null result in place of a request.
        return positionApi?.getSetting(token, settingName)
    }
}
