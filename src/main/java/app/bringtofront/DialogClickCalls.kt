package app.bringtofront

import app.analytics.AutoTagLogger.debug
import app.bringtofront2.BringToFrontDialog

/**
 * The cancel button of the bring-to-front dialog ([which] is the button): it only logs, as the
 * dialog's own cancel button does; the dialog closes by itself.
 */
internal fun BringToFrontDialog.onCancel(which: Int) {
    debug { "onCreateDialog onCancel which=$which" }
}
