/*
 * Implemented by views that need to react when they are dismissed.
 */
package com.norvivex.flex.app.main.view

interface Dismissible {
    fun onDismiss()
}
