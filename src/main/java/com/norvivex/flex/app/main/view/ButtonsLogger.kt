package com.norvivex.flex.app.main.view

import app.context.FeatureMenuItem

/**
 * Builds the log line lazily, so titles are only resolved when debug logging actually evaluates
 * it.
 */
internal class ButtonsLogger(
  private val actions: List<FeatureMenuItem>,
  private val fragment: BottomNavigationFragment
) : () -> String {
  override fun invoke(): String {
    return "setButtons: action=" + actions.map { fragment.getString(it.title) }
  }
}
