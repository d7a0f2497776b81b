package com.norvivex.flex.common.view

/**
 * Log line of a failure of the player's speed adjustment.
 */
class SpeedAdjustmentErrorMessage(
    private val wrapper: NorvivexVideoPlayerWrapper,
    private val error: Throwable
) : () -> String {
    override fun invoke() = "${wrapper.hashCode()} speed adjustment failed sessionId=${wrapper.sessionId}: ${error.message}"
}
