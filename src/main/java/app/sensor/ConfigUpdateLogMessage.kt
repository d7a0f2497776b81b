package app.sensor

/**
 * Stateless log text, so a single object is shared.
 */
object ConfigUpdateLogMessage : kotlin.jvm.functions.Function0<String> {
    override fun invoke(): String {
        return "sensorCheckRequiredOnUserConfigUpdate"
    }
}
