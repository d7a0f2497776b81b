/*
 * Message supplier that builds an updateShortlistStatus log line from the flag.
 */
package shortlist

class UpdateShortlistStatusLog(val isShortlisted: Boolean) : () -> String {
    override fun invoke() = "updateShortlistStatus: isAddingToShortlist=" + isShortlisted
}
