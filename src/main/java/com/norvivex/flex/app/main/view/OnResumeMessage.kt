/*
 * Singleton supplier that returns the constant text "onResume" on every call.
 */
package com.norvivex.flex.app.main.view

object OnResumeMessage : Function0<String> {
  override fun invoke(): String {
    return "onResume"
  }
}
