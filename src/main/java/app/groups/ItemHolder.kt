package app.groups

import app.model2.UserEntry

/**
 * The selected user of the user list, or none ([source] null), as one item of its selection stream.
 */
class ItemHolder(val source: UserEntry?)
