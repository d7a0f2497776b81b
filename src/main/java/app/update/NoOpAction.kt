package app.update

/** Пустое действие */
object NoOpAction : () -> Unit {
    /**
     * Used where an action is required but nothing should happen.
     */
    override fun invoke() {}
}
