/*
 * Holds a fixed list of user entries and a call type, and returns both as a ServiceContext.
 */
package app.map4

import app.context.CallType
import app.context.ServiceContext
import app.model2.UserEntry

class ItemListState(private val items: List<UserEntry>, private val callType: CallType) : ServiceContext {
	override fun getItems(): List<UserEntry> = items

	override fun getStatus(): CallType = callType
}
