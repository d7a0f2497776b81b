package io.sentry.transport

import app.context.FeatureMenuItem
import app.context.NavAction
import app.context.SimpleNavEntry

/**
 * The project's factory of fixed menu entries (the call features' and the
 * channel list's actions): a [SimpleNavEntry] without a destination.
 */
object ActionNavEntries {
    @JvmStatic
    fun create(titleRes: Int, iconRes: Int, order: Int, visible: Boolean, targetClass: Class<*>, action: NavAction?): FeatureMenuItem =
        SimpleNavEntry(titleRes, iconRes, order, null, action, visible, targetClass)
}
