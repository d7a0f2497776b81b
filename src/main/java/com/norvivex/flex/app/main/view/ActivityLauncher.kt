/*
 * Contract for starting an activity for a result, with the result delivered to the given handler.
 */
package com.norvivex.flex.app.main.view

import android.content.Context
import android.content.Intent

interface ActivityLauncher {
    fun launchActivity(context: Context, intent: Intent, requestCode: Int, handler: ActivityResultHandler)
}
