package app.drawer2

import app.ui.support.visibleState

class BadgeCountUpdater(val holder: DrawerAdapter.DrawerViewHolder) : Function1<Int, Unit> {
    override fun invoke(integer: Int) {
        holder.binding.tvBadgeWarningsCount.apply {
            // A zero or negative count hides the badge, though the text is still updated.
            this.visibleState = (integer > 0)
            this.text = "" + integer
        }
    }
}
