package app.analytics

// Log message supplier returning a placeholder text.
object NotDefinedMessage : Function0<String> {
    /**
     * Returns a fixed text for log calls whose message is unavailable.
     */
    override fun invoke(): String {
        return "not defined"
    }
}
