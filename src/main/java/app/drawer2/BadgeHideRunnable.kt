/*
 * Hides the row's warning badge; used as doFinally when a badge subscription ends.
 */
package app.drawer2

import app.ui.support.hide
import io.reactivex.functions.Action

class BadgeHideRunnable(val holder: DrawerAdapter.DrawerViewHolder) : Action {
    override fun run() {

        holder.binding.badgeWarningsCount.hide()
    }
}
