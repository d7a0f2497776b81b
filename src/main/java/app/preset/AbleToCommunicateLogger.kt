package app.preset

/**
 * Log line of the preset confirm: whether the selection may start communicating.
 */
internal class AbleToCommunicateLogger(private val isAbleToCommunicate: Boolean) : () -> Any {
    override fun invoke() = "onConfirmClick isAbleToCommunicate=$isAbleToCommunicate"
}
