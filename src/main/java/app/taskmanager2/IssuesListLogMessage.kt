/*
 * Supplies the fixed debug log text for requesting the root task issue list.
 */
package app.taskmanager2

object IssuesListLogMessage : Function0<Any> {

    override fun invoke() = "getRootTasks getIssuesList"
}
