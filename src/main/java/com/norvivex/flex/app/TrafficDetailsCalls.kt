package com.norvivex.flex.app

import app.context.NavScreen
import app.features.FeatureManager

/** The registered features whose menu entries TrafficDetailsActivity lists (= getFeatures()). */
internal val FeatureManager.features: Collection<NavScreen>
    get() = getFeatures()
