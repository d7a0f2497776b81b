/*
 * Lazy log message supplier that returns a fixed menu-click text.
 */
package com.norvivex.flex.app.main.view

object MenuClickMessage : () -> Any {
    override fun invoke(): Any {
        return "onMenuClick"
    }
}
