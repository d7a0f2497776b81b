/*
 * Builds a title-change log line. If the source is null or its text is null, the template renders
 * the word null.
 */
package com.norvivex.flex.app.main.view

import app.covert.ui.TextSource

internal fun logOnTitleChange(data: TextSource?): String {
    return "onTitleChange ${data?.text}"
}
