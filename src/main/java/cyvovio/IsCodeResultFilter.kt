/*
 * A predicate that is true only for error events that are CodeValidationResult instances.
 */
package cyvovio

import app.errors.ErrorEvent
import app.errors.events.CodeValidationResult

object IsCodeResultFilter : (ErrorEvent) -> Boolean {
    override fun invoke(it: ErrorEvent) = it is CodeValidationResult
}
