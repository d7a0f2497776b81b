package ui.spinner

/**
 * The task details screen under the name its action entries use: [app.issuedetails.IssueDetailsFragment].
 */
typealias FragmentIssues = app.issuedetails.IssueDetailsFragment
