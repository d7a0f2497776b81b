/*
 * On the back key, gets the DialogManager from the app component and removes the shortcuts
 * selector dialog. The `!!` throws if the component is unset.
 */
package app.shortcuts.ui

import android.view.KeyEvent
import android.view.View
import app.di.AppComponentHolder
import app.dialog.DialogManager
import com.norvivex.flex.features.my_norvivex.presentation.shortcuts_selector.ShortcutsSelectorFragment

/**
 * Key back listener
 */
object KeyBackListener : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean =
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppComponentHolder.component!!.getComponent(DialogManager::class.java)
                .removeDialog(ShortcutsSelectorFragment::class.java)
            // Returning true marks the key as handled, while every other key returns false and is
            // passed on.
            true
        } else false
}
