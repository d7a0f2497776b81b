/*
 * Shared no-argument callback whose invocation has no effect.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object NoOpAction : () -> Unit {

  override fun invoke() {
    // ignored
  }
}
