package app.call6

import app.result.ErrorResult

// Wraps the error into a failure result; the result itself is not used
internal object ExceptionReporter
	: (Throwable) -> Unit {
	// Returns nothing, so the thrown error goes no further than this call.
	override fun invoke(throwable: Throwable) {
		ErrorResult(throwable)
	}
}
