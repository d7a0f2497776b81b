package cyvovio

import events.GuardTourEvent
import eventtypes.CodeValidationResult

/**
 * Unchecked cast; apply it only after IsCodeResultFilter.
 */
object CastToCodeResult : (GuardTourEvent) -> CodeValidationResult {
    override fun invoke(it: GuardTourEvent) = it as CodeValidationResult
}
