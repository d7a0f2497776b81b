/*
 * Lazy log message built from the percent given at construction, so 40 yields "showProgressBar
 * percent=40".
 */
package com.norvivex.flex.app.main.view

class ShowProgressBarMessage(
    private val percent: Int
) : () -> Any {
    override fun invoke(): Any {
        return StringBuilder("showProgressBar percent=")
            .append(percent)
            .toString()
    }
}
