/*
 * Returns a constant label string naming the create lifecycle step.
 */
package com.norvivex.flex.app.main.view

internal fun onCreate(): String = "onCreate"
