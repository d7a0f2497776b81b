/*
 * Returns the DialogManager module from AppComponentHolder on every invocation and keeps no copy
 * of its own.
 */
package com.norvivex.flex.features.remote_video_control

import app.di.AppComponentHolder
import app.dialog.DialogManager

internal object DialogManagerLookup : Function0<DialogManager> {
    override fun invoke(): DialogManager {
        return AppComponentHolder.getModule(DialogManager::class.java)
    }
}
