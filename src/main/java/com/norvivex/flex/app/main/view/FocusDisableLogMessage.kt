/*
 * Builds a log line on demand about a main-menu child's focusability. Invoking it throws
 * ClassCastException unless the child is an AppCompatImageButton.
 */
package com.norvivex.flex.app.main.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton

internal class FocusDisableLogMessage(private val child: View)
    : Function0<String> {
    override fun invoke(): String =
        "disableFocusForMainMenu child=$child ${(child as AppCompatImageButton).id} focusable=${child.isFocusable}"
}
