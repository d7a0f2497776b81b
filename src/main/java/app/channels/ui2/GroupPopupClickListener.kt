package app.channels.ui2

import android.view.View
import app.callactions.showActionsDropdown

class GroupPopupClickListener(
	private val adapter: GroupListAdapter,
	private val model: GroupModel
) : View.OnClickListener {
	override fun onClick(v: View) {
		// Actions are fetched fresh on each click; the created popup (none for a row without
		// actions) is handed back through onPopupCreated.
		val popup = showActionsDropdown(v, adapter.actionsProvider(model.id), adapter.onActionClick)
		popup?.let(adapter.onPopupCreated)
	}
}
