/*
 * Contract for receiving an activity's result, where both context and data may be null.
 */
package com.norvivex.flex.app.main.view

import android.content.Context
import android.content.Intent

interface ActivityResultHandler {
    fun onActivityResult(context: Context?, requestCode: Int, resultCode: Int, data: Intent?)
}
