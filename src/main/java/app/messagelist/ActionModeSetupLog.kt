package app.messagelist

/**
 * Lazy log text, built only when the logger invokes it.
 */
class ActionModeSetupLog(private val first: Boolean) : kotlin.jvm.functions.Function0<String> {
    override fun invoke() = "setupActionMode first=$first"
}
