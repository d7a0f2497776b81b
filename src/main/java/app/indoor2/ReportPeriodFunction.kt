package app.indoor2

import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorSettings
import io.reactivex.Observable
import retrofit2.Response
import io.reactivex.functions.Function

/**
 * Token-bound step that reads the indoor report period setting from the server.
 */
internal class ReportPeriodFunction(
    private val owner: IndoorPositionRepository
) : Function<String, Observable<Response<IndoorSettings>>> {

    private val settingName: String = "indoor_report_period"

    override fun apply(token: String): Observable<Response<IndoorSettings>> {
        val settingsApi = owner.settingsApi
        // Without a settingsApi the call fails with a NullPointerException, which withToken ends
        // as an empty stream.
        return settingsApi!!.getSetting(token, settingName)
    }
}
