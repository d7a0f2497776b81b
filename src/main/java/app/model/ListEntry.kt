package app.model

/**
 * One row of the receiver picker list: the select-all row, a group header or a receiver.
 */
interface ListEntry
