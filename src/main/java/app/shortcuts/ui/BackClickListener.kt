package app.shortcuts.ui

import android.view.View
import app.di.AppContext
import app.dialog.DialogManager
import com.norvivex.flex.features.my_norvivex.presentation.shortcuts_selector.ShortcutsSelectorFragment

/**
 * Back click listener
 */
object BackClickListener : View.OnClickListener {
    /**
     * Throws if the app component is not yet set.
     */
    override fun onClick(v: View) {
        AppContext.component!!
            .getComponent(DialogManager::class.java)
            .removeDialog(ShortcutsSelectorFragment::class.java)
    }
}
