/*
 * On click, gets the DialogManager from the app component and removes the shortcuts selector
 * dialog. The `!!` throws if no component has been set.
 */
package app.shortcuts.ui

import android.view.View
import app.di.AppComponentHolder
import app.dialog.DialogManager
import com.norvivex.flex.features.my_norvivex.presentation.shortcuts_selector.ShortcutsSelectorFragment

/**
 * Back click listener
 */
object BackClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        AppComponentHolder.component!!
            .getComponent(DialogManager::class.java)
            .removeDialog(ShortcutsSelectorFragment::class.java)
    }
}
