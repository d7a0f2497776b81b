package com.norvivex.flex.app.main.view

import io.reactivex.functions.Action

/**
 * Run when a badge stream finishes, to remove the badge of its menu item.
 */
class SelectItemRunnable(
    private val owner: BottomNavigationFragment,
    private val actionId: Int
) : Action {
    override fun run() {
        // Throws if the fragment view was already destroyed and the binding is null.
        owner.binding!!.bottomNavigation.removeBadge(actionId)
    }
}
