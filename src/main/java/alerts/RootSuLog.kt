package alerts

/**
 * Lazy debug message for the su check.
 */
internal object RootSuLog : () -> Any {
    override fun invoke(): Any = "isRooted root=true, su"
}
