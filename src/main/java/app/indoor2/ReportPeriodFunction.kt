package app.indoor2

import cq.l_2
import gq.o_2

/**
 * Token-bound step that reads the indoor report period setting from the server.
 */
internal class ReportPeriodFunction(
    private val owner: IndoorPositionRepository
) : o_2<String, l_2<*>?> {

    private val settingName: String = "indoor_report_period"

    override fun apply(token: String): l_2<*>? {
        val positionApi = owner.positionApi
        // A null positionApi gives a null result in place of a request.
        return positionApi?.getSetting(token, settingName)
    }
}
