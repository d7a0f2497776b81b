package com.norvivex.flex.app.main.view

import android.content.Intent
import app.context.NavScreen

/**
 * Does nothing if the intent has no extras or there is no current destination or arguments.
 */
internal class ClearExtrasAction(private val intent: Intent, private val featureController: NavScreen) : () -> Unit {
  override fun invoke() {
    // remove every key of the intent's extras from the current destination's arguments
    intent.extras?.keySet()?.forEach { featureController.navEntry?.destination?.arguments?.remove(it) }
  }
}
