package com.norvivex.flex.app.main.view

import app.context.BaseView
import org.koin.core.parameter.parametersOf

/**
 * Looks up the feature instance for the given view class through parametersOf.
 */
internal fun featureInstance(viewClass: Class<out BaseView>) = parametersOf(viewClass)
