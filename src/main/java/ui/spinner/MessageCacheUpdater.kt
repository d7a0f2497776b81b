package ui.spinner

/**
 * The task edit screen under the name the task actions' edit entry opens:
 * [app.issuedetails.EditIssueFragment].
 */
typealias MessageCacheUpdater = app.issuedetails.EditIssueFragment
