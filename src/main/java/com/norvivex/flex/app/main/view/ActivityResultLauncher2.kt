/*
 * Starts an activity for a result from a MainDrawerActivity, first storing the intent's data URI
 * and the result callback on that activity's view model.
 */
package com.norvivex.flex.app.main.view

import android.content.Context
import android.content.Intent

internal class ActivityResultLauncher2 : ActivityLauncher {
  override fun launchActivity(
    context: Context,
    intent: Intent,
    requestCode: Int,
    callback: ActivityResultHandler
  ) {
    // Throws ClassCastException for any context that is not a MainDrawerActivity.
    val activity = context as MainDrawerActivity
    activity.viewModel.uri = intent.data
    activity.viewModel.activityResultHandler = callback
    activity.startActivityForResult(intent, requestCode)
  }
}
