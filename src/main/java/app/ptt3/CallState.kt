package app.ptt3

/**
 * PTT state shown on the LEDs: [DefaultState] lights every indicator, any other state blinks its
 * [color].
 */
sealed class CallState(val color: LedIndicator) {
    object DefaultState : CallState(LedIndicator.GREEN)
    object Idle : CallState(LedIndicator.GREEN)
}
