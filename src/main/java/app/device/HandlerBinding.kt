/*
 * Holds a PttFeatures handler together with its SchedulerProvider callback as one value.
 */
package app.device

import app.diagnostics.PttFeatures
import app.diff2.SchedulerProvider

class HandlerBinding(
    val handler: PttFeatures,
    val callback: SchedulerProvider,
)
