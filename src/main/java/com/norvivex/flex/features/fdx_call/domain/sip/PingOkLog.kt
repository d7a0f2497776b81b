/*
 * Constant log text recorded when a ping arrives during incoming ringing.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object PingOkLog : () -> String {

  override fun invoke(): String {
    return "IR EventPing ok"
  }
}
