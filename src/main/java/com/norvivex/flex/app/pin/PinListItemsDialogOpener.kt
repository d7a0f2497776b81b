package com.norvivex.flex.app.pin

import app.di.AppComponentHolder
import app.dialog.DialogManager

/** Runs after the pinned items are saved: the pin list dialog is closed through DialogManager. */
object PinListItemsDialogOpener : () -> Unit {
    override fun invoke() {
        AppComponentHolder.component!!.getComponent<DialogManager>(DialogManager::class.java)
            .removeDialog(PinListItemsDialog::class.java)
    }
}
