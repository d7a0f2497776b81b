package issues

/**
 * The task details screen under the name its action bar's close listener uses:
 * [app.issuedetails.IssueDetailsFragment].
 */
typealias IssuePageFragment = app.issuedetails.IssueDetailsFragment
