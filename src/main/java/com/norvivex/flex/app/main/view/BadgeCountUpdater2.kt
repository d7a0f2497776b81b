package com.norvivex.flex.app.main.view

import app.ui.support.setVisibleState

/**
 * Shows the badge only for positive counts; zero or negative hides it, though its text is still
 * set.
 */
internal class BadgeCountUpdater2 (private val receiver: CnfWarningsAdapter.CnfWarningMessageViewHolder): (Int) -> Unit {
	override fun invoke(it: Int) {
		receiver.binding.tvBadgeWarningsCount.setVisibleState(it > 0)
		receiver.binding.tvBadgeWarningsCount.text = it.toString()
	}

}
