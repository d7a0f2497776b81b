package app.messaging

/** Log message used by [ChatStateHolder] when clearing. */
class ClearLog : () -> Any? {

    /**
     * Lazy message: built only when debug logging runs.
     */
    override fun invoke(): Any? = "clear"
}
