package app.lwp.settings

import app.context.FeatureMenuItem
import app.emergency3.EmergencyFeature
import reactive.CalriRenFeature

/** The feature's drawer entry (getNavEntry), opened from the options menu. */
internal val EmergencyFeature.descriptor: FeatureMenuItem?
    get() = getNavEntry()

internal val CalriRenFeature.descriptor: FeatureMenuItem?
    get() = getNavEntry()
