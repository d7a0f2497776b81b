package ui.spinner

/**
 * The task details screen under the name its picture and note actions use:
 * [app.issuedetails.IssueDetailsFragment].
 */
typealias BeaconMapLayer = app.issuedetails.IssueDetailsFragment
