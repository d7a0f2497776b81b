package issuestatus

/**
 * Log text for a change-status dialog that has nothing to show.
 */
object DialogErrorMessage : () -> String {
    override fun invoke(): String {
        return "change status: no dialog to show"
    }
}
