/*
 * Calls setVisibleState with count > 0 and writes the count as text, so 0 still sets the text "0".
 */
package app.drawer2

import app.ui.support.setVisibleState

class BadgeCountUpdater(val holder: DrawerAdapter.DrawerViewHolder) : Function1<Int, Unit> {
    override fun invoke(integer: Int) {
        holder.binding.badgeWarningsCount.apply {
            this.setVisibleState(integer > 0)
            this.text = "" + integer
        }
    }
}
