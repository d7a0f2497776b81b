package alerts

/**
 * Lazy debug message for the test-keys check.
 */
internal object RootTestKeysLog : () -> Any {
    override fun invoke(): Any = "isRooted root=true, test-keys"
}
