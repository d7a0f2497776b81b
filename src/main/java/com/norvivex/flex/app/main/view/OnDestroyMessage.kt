/*
 * Singleton supplier that returns the constant text "onDestroy" on every call.
 */
package com.norvivex.flex.app.main.view

object OnDestroyMessage : Function0<String> {
  override fun invoke(): String {
    return "onDestroy"
  }
}
