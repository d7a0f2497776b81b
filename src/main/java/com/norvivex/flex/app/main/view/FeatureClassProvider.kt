package com.norvivex.flex.app.main.view

import com.mapbox.mapboxsdk.utils.d_2
import app.context.BaseView

/**
 * Looks up the feature instance for the given view class through d_2.c.
 */
internal fun featureInstance(viewClass: Class<out BaseView>) = d_2.c(viewClass)
