/*
 * Supplies the constant log text "init" to a logger that takes a message function.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object InitLogMessage : () -> String {

  override fun invoke(): String {
    return "init"
  }
}
