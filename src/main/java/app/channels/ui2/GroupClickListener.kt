/*
 * Turns a tap on a group row into the adapter's onItemClick with the group's id.
 */
package app.channels.ui2

import android.view.View

class GroupClickListener(
	private val adapter: GroupListAdapter,
	private val model: GroupModel
) : View.OnClickListener {
	override fun onClick(v: View?) {
		adapter.onItemClick(model.id)
	}
}
