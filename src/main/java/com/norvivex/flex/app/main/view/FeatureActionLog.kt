/*
 * Supplies the debug message for a processed feature action, using the action's toString.
 */
package com.norvivex.flex.app.main.view

import app.context.NavScreen

internal class FeatureActionLog(private val action: NavScreen) : () -> String {
  override fun invoke(): String = "processFeatureAction $action"
}
