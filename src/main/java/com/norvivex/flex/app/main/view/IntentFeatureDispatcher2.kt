/*
 * Delegates straight to MainDrawerActivity.handleLaunchFeature, passing the intent, activity and
 * screen unchanged.
 */
package com.norvivex.flex.app.main.view

import android.content.Intent
import app.context.NavScreen

internal fun launchFeatureFromIntent(intent: Intent, e: MainDrawerActivity, runner: NavScreen) =
    MainDrawerActivity.handleLaunchFeature(intent, e, runner)
