package ui.spinner

/**
 * The task edit screen under the name its spinners' helpers use: [app.issuedetails.EditIssueFragment].
 */
typealias SpinnerDropdown = app.issuedetails.EditIssueFragment
