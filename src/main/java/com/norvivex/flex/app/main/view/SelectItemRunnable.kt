package com.norvivex.flex.app.main.view

import io.reactivex.functions.Action

/**
 * Posted when a badge stream finishes, to select its menu item.
 */
class SelectItemRunnable(
    private val owner: BottomNavigationFragment,
    private val actionId: Int
) : Action {
    override fun run() {
        // Throws if the fragment view was already destroyed and the binding is null.
        owner.binding!!.bottomNavigationRoot.a(actionId)
    }
}
