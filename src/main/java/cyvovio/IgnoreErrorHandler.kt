/*
 * Error callback that passes each Throwable to Ignore and does nothing else.
 */
package cyvovio

import logging.Ignore

object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Ignore(e)
    }
}
