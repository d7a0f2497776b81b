/*
 * Casts an error event to CodeValidationResult; any other event type throws ClassCastException.
 */
package cyvovio

import app.errors.ErrorEvent
import app.errors.events.CodeValidationResult

object CastToCodeResult : (ErrorEvent) -> CodeValidationResult {
    override fun invoke(it: ErrorEvent) = it as CodeValidationResult
}
