/*
 * Holds the log message supplier that LightColorController.clearColor passes to
 * AutoTagLogger.debug before its broadcasts.
 */
package app.keys.handset

internal val ClearColorLogAction = {
    "clearColor"
}
