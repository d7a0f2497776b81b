package app.list

/**
 * Returns the issue's latest notes, whatever the argument.
 */
public class IssueCommentsProvider(private val issue: Issue) : NavEntryProvider {
    /**
     * The argument is ignored; the result depends only on the issue.
     */
    override fun getNavEntries(o: Any?): List<NavEntry> {
        return issue.latestNotes
    }

}
