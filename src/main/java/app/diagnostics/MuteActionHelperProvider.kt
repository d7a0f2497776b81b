/*
 * Creates a new FeatureHelper2 for MuteActionProvider's class on each invocation.
 */
package app.diagnostics

import app.context.FeatureHelper2
import app.mute.MuteActionProvider

internal object MuteActionHelperProvider : () -> Any? { override fun invoke(): Any? = FeatureHelper2(MuteActionProvider::class.java) }
