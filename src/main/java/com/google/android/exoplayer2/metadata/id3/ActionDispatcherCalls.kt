package com.google.android.exoplayer2.metadata.id3

import app.context.FeatureHelper2
import app.emergency3.EmergencyFeature

/** Turns the emergency feature on or off through the feature service ([ActionDispatcher.FEATURE_DISABLER]). */
internal fun EmergencyFeature.setEnabled(enabled: Boolean) =
    FeatureHelper2(EmergencyFeature::class.java).setEnabled(enabled)
