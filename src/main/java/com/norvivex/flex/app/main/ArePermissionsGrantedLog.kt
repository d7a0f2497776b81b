/*
 * Supplies the fixed log text "arePermissionsGranted" when invoked as a function.
 */
package com.norvivex.flex.app.main

object ArePermissionsGrantedLog : () -> String {
    override fun invoke(): String = "arePermissionsGranted"
}
