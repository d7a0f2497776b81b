/*
 * Contract for a target that is given an LedColor or cleared.
 */
package app.device

interface LedColorTarget {
    fun setColor(color: LedColor)
    fun clear()
}
