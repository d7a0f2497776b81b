package app.chat.group

/**
 * One row of the chat participant picker (a user or group id, its name and whether it is picked):
 * the accordion row the picker shows it in.
 */
typealias GroupItem = app.accordion.AccordionSelectorItem
