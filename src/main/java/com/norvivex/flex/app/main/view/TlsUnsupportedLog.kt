/*
 * Supplies a fixed debug message for a device without TLS 1.1 and 1.2 support.
 */
package com.norvivex.flex.app.main.view

internal object TlsUnsupportedLog : () -> String {
  override fun invoke(): String = "checkTlsVersion: device not support TLS 1.1. and 1.2 protocol"
}
