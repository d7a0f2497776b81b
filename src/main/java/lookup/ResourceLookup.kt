package lookup

import app.loneworker.LoneWorkerType

/**
 * The title of a lone-worker code (the first four characters of a feed message): LwpListFragment
 * shows it in place of the code. Same table as MessageFeed's notification title.
 */
object ResourceLookup {
    @JvmStatic
    fun find(code: String?): LoneWorkerType = LoneWorkerType.fromCode(code)
}
