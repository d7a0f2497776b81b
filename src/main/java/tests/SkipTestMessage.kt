package tests

/**
 * Log line of the sensor check step dialog's skip button (app.accounts.dialog.ActionClickListener).
 */
object SkipTestMessage : () -> String {
    override fun invoke(): String = "onSkip"
}
