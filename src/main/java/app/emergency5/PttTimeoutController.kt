package app.emergency5

/**
 * Lazy log text written when the PTT timeout timer stops.
 */
internal val StopPttTimeoutLogger = {"stopPttTimeoutTimer" }
