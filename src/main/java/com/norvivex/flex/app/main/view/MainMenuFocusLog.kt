/*
 * Builds a log message with the toolbar's child count and the id of its focused child, or null
 * when no child has focus.
 */
package com.norvivex.flex.app.main.view

import androidx.appcompat.widget.Toolbar

internal class MainMenuFocusLog (private val toolbar: Toolbar): () -> String {
	override fun invoke(): String = StringBuilder("disableFocusForMainMenu size=").append(
			toolbar.childCount).append(" focus=").append(toolbar.focusedChild?.id).toString()

}
