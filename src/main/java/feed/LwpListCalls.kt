package feed

import app.model2.UserEntry

/**
 * How many lone-worker messages the list asks the server for: as many as the feed keeps
 * (MessageFeed's maxItems, the user's list length).
 */
internal val UserEntry.count: Int
    get() = maxListLength
