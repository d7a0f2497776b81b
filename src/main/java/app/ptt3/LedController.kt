/*
 * LED operations: show one indicator, or switch every indicator off or on.
 */
package app.ptt3

interface LedController {
    fun setColor(indicator: LedIndicator)
    fun disableAll()
    fun enableAll()
}
