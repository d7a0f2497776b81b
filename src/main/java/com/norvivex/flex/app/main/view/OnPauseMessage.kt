/*
 * Singleton supplier that returns the constant text "onPause" on every call.
 */
package com.norvivex.flex.app.main.view

object OnPauseMessage : Function0<String> {
  override fun invoke(): String {
    return "onPause"
  }
}
