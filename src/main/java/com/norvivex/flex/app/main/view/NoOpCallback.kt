/*
 * An Int callback that ignores its value, for callers that need no reaction.
 */
package com.norvivex.flex.app.main.view

internal object NoOpCallback : (Int) -> Unit {
  override fun invoke(value: Int) {}
}
