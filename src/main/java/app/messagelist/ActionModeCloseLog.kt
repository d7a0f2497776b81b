package app.messagelist

/**
 * Fixed log text for closing the action mode.
 */
object ActionModeCloseLog : kotlin.jvm.functions.Function0<String> {
    override fun invoke() = "setupActionMode onClose"
}
