package app.map4

import app.context.CallType
import app.context.ServiceContext
import app.model2.UserEntry

/**
 * Context that exposes a fixed list of entries and reports the given call type as its status.
 */
private class ItemListState(override val items: List<UserEntry>, private val config: CallType) : ServiceContext {
	override val status: CallType get() = config
}
