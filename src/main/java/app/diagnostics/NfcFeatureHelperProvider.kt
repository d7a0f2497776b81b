/*
 * Creates a new FeatureHelper2 for NfcFeature's class on each invocation.
 */
package app.diagnostics

import app.context.FeatureHelper2
import app.nfc.NfcFeature

internal object NfcFeatureHelperProvider : () -> Any? { override fun invoke(): Any? = FeatureHelper2(NfcFeature::class.java) }
