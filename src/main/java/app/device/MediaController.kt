/*
 * Contract for controllers that report support, accept an LedColor listener, and release.
 */
package app.device

interface MediaController {
    fun isSupported(): Boolean
    fun setListener(listener: LedColor)
    fun release()
}
