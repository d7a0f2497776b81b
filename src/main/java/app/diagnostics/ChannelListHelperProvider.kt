/*
 * Creates a new FeatureHelper2 for ChannelListController's class each time it is invoked.
 */
package app.diagnostics

import app.context.FeatureHelper2
import channel.ChannelListController

internal object ChannelListHelperProvider : () -> Any? { override fun invoke(): Any? = FeatureHelper2(ChannelListController::class.java) }
