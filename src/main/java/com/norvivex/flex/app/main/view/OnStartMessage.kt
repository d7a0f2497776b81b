/*
 * Singleton supplier that returns the constant text "onStart" on every call.
 */
package com.norvivex.flex.app.main.view

object OnStartMessage : Function0<String> {
  override fun invoke(): String {
    return "onStart"
  }
}
