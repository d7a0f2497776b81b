package spinner

/**
 * The task details screen under the name its change-status action uses:
 * [app.issuedetails.IssueDetailsFragment].
 */
typealias SpinnerFragment = app.issuedetails.IssueDetailsFragment
