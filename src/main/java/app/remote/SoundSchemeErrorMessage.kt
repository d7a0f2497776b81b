package app.remote

/**
 * Log text for an audio scheme the server could not be told about.
 */
class SoundSchemeErrorMessage(private val error: Exception) : () -> String {
    override fun invoke(): String = "audioscheme not sent: ${error.message}"
}
