/*
 * Callbacks to the list's host: reload, selection and empty full list.
 */
package app.issues2

interface IssueListListener {
    fun onReload()
    fun onIssueSelected(item: IssueListItem?)
    fun onIssuesEmpty()
}
