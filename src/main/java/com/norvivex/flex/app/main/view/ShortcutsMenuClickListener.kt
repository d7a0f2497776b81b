/*
 * Menu-item listener that opens the shortcuts dialog over the bottom navigation.
 */
package com.norvivex.flex.app.main.view

import app.analytics.AutoTagLogger
import android.view.MenuItem

class ShortcutsMenuClickListener(private val fragment: BottomNavigationFragment) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val viewModel = fragment.viewModel
        val fragmentManager = fragment.parentFragmentManager
        AutoTagLogger.verbose(MenuClickMessage)
        val dialog = ShortcutsDialogFragment()
        // Each click creates and shows a new dialog under this tag, with the parent fragment
        // manager.
        dialog.show(fragmentManager, "BottomNavigationShortcutsDialog")
        return true
    }
}
