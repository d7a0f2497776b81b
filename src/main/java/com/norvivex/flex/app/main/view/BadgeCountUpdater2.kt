/*
 * Updates a warning badge. The badge is shown only for a positive count, and its text is set on
 * every call.
 */
package com.norvivex.flex.app.main.view

import app.ui.support.setVisibleState

internal class BadgeCountUpdater2 (private val receiver: BottomNavigationAdapter.ItemViewHolder): (Int) -> Unit {
	override fun invoke(count: Int) {
		receiver.binding.badgeWarningsCount.setVisibleState(count > 0)
		receiver.binding.badgeWarningsCount.text = count.toString()
	}

}
