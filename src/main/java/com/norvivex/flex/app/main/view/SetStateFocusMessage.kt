/*
 * Lazy log message supplier that returns a fixed set-state focus text.
 */
package com.norvivex.flex.app.main.view

object SetStateFocusMessage : () -> Any {
    override fun invoke(): Any {
        return "setState requestFocus"
    }
}
