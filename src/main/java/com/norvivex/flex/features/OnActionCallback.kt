package com.norvivex.flex.features

/**
 * The host activity's action callbacks under the name the list fragments' helpers import
 * (the screen bridge [app.context.ActivityBridge] the main activity implements).
 */
typealias OnActionCallback = app.context.ActivityBridge
