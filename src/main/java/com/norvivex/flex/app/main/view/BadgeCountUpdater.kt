/*
 * Shows an unread count as a yellow badge on one bottom navigation tab, or removes that tab's
 * badge when the count is zero or negative.
 */
package com.norvivex.flex.app.main.view

import com.norvivex.flex.novatek.R
import app.ui.support.getColorCompat

internal class BadgeCountUpdater(val fragment: BottomNavigationFragment, val tabIndex: Int) :
  (Int) -> Unit {
  override fun invoke(unreadCount: Int) {
    if (unreadCount > 0) {
      // binding!! throws NullPointerException when the fragment's binding is null, so this must
      // run while the fragment holds one.
      with(fragment.binding!!.bottomNavigation) {
        // getOrCreateBadge returns the tab's existing badge if there is one, so repeated updates
        // change a single badge.
        val badgeDrawable = getOrCreateBadge(tabIndex)

        val color = fragment.requireContext().getColorCompat(R.color.yellow_1)
        badgeDrawable.setBackgroundColor(color)

        badgeDrawable.number = maxOf(0, unreadCount)
      }
    } else fragment.binding!!.bottomNavigation.removeBadge(tabIndex)
  }
}
