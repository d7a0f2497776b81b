package app.ui.adapter

import app.result.ErrorResult

/**
 * Wraps a reported error in an [ErrorResult]; the result is not used.
 */
object ErrorReportingLambda : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        // A null throwable throws NullPointerException here.
        ErrorResult(t!!)
    }
}
