/*
 * Singleton supplier that returns the constant text "onResume finishSession" on every call.
 */
package com.norvivex.flex.app.main.view

object FinishSessionMessage : Function0<String> {
  override fun invoke(): String {
    return "onResume finishSession"
  }
}
