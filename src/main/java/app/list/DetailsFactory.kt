package app.list

/**
 * Listener the task list hands to each [IssueViewHolder] it builds for a task's details card.
 */
interface DetailsFactory
