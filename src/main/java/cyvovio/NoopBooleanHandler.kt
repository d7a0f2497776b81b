package cyvovio

/**
 * Used where a subscriber is needed but the result is unused.
 */
object NoopBooleanHandler : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        // The value is ignored.
    }
}
