/*
 * Implemented by screens that can reload their data on request.
 */
package com.norvivex.flex.app.main.view

interface Refreshable {
    fun refreshData()
}
