package issues

/**
 * The task edit screen under the name its save action uses: [app.issuedetails.EditIssueFragment].
 */
typealias SpinnerFragment = app.issuedetails.EditIssueFragment
