/*
 * Log message supplier that ChannelRotaryReceiver passes to AutoTagLogger.debug when the knob
 * reports key code 140.
 */
package app.keys.vendor

internal val ChannelUpAltLogAction = {
    "onReceiver channelUp alt"
}
