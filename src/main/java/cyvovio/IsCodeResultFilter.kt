package cyvovio

import events.GuardTourEvent
import eventtypes.CodeValidationResult

/**
 * Passes only code validation results, so a later cast cannot fail.
 */
object IsCodeResultFilter : (GuardTourEvent) -> Boolean {
    override fun invoke(it: GuardTourEvent) = it is CodeValidationResult
}
