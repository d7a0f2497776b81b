/*
 * Menu-item listener that checks the clicked item and asks the fragment's hosting activity to
 * perform the bound feature action.
 */
package com.norvivex.flex.app.main.view

import android.view.MenuItem
import app.context.FeatureMenuItem

class ActionMenuClickListener(private val fragment: BottomNavigationFragment, private val action: FeatureMenuItem) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        item.setChecked(true)
        val activity = fragment.activity
        if (activity is NavigationHost) {
            // Runs only when the activity implements NavigationHost. The click is consumed either
            // way.
            activity.performAction(action, true)
        }
        return true
    }
}
