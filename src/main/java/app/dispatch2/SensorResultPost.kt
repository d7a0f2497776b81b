package app.dispatch2

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.common.dto.SensorCheckResultBody
import io.reactivex.functions.Function

/**
 * Logs and sends a sensor check result with the authorization token it is applied to.
 */
class SensorResultPost(@JvmField val owner: GatewayRepository, @JvmField val passed: Boolean, @JvmField val results: String) : Function<Any?, Any?> {
    override fun apply(obj: Any?): Any? {
        val token = obj as String
        // The log entry is written before the null check on the API, so it appears even if nothing
        // is sent.
        AutoTagLogger.debug(SensorCheckLogMessage(passed))
        val api: LwpApi? = owner.lwpApi
        // The result is null when lwpApi is absent. Otherwise the passed flag and results string
        // are sent together in one body.
        return api?.sendSensorCheck(token, SensorCheckResultBody(passed, results))
    }
}
