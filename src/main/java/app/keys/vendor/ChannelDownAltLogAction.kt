/*
 * Log message supplier that ChannelRotaryReceiver passes to AutoTagLogger.debug when the knob
 * reports key code 139.
 */
package app.keys.vendor

internal val ChannelDownAltLogAction = {
    "onReceiver channelDown alt"
}
