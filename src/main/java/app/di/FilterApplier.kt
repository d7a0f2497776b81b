package app.di

/**
 * Log line of ActionTask's first action (a filter applied).
 */
object FilterApplier : () -> Any? {
    override fun invoke(): Any? = "applyFilter"
}
