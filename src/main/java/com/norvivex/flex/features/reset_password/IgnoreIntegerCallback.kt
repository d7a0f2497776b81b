/*
 * Implements an (Int) -> Unit callback that takes a code and does nothing.
 */
package com.norvivex.flex.features.reset_password

object IgnoreIntegerCallback : (Int) -> Unit {
  override fun invoke(code: Int) {}
}
