package app.sensor

/**
 * Lazily built log text, formatted only when invoked.
 */
class ValidLogMessage(private val valid: Boolean) : kotlin.jvm.functions.Function0<String> {
    override fun invoke(): String {
        return "sensorCheckOnLogin valid=$valid"
    }
}
