/*
 * Supplies the debug message for the version check, with the fixed request code 6.
 */
package com.norvivex.flex.app.main.view

internal class RequestCodeLog : () -> String {
    private val requestCode = 6
    override fun invoke() = "checkVersionUpdate requestCode=$requestCode"
}
