package ui.users

/**
 * Supplies the log text lazily, so it is built only when invoked.
 */
object StatusUpdateLogMessage : () -> String {
    override fun invoke(): String {
        return "onBindViewHolder update User statuses"
    }

}
