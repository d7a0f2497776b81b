package com.norvivex.flex.features

import app.context.FeatureMenuItem

/** A row action of the tablet side lists: a feature menu entry ([FeatureMenuItem]). */
typealias IAction = FeatureMenuItem
