/*
 * Builds a log line for a version check, for example "checkLastVersion url=<url> requestCode=6".
 */
package com.norvivex.flex.app.main.view

class LastVersionCheckLog(private val url: String) : Function0<String> {

    /**
     * Fixed value that appears only in the message text.
     */
    private val requestCode = 6

    override fun invoke(): String {
        return StringBuilder("checkLastVersion url=")
            .append(url)
            .append(" requestCode=")
            .append(requestCode)
            .toString()
    }
}
