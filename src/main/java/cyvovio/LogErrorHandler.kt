/*
 * Does the same as IgnoreErrorHandler: it hands each Throwable to Ignore and does nothing else.
 */
package cyvovio

import logging.Ignore

object LogErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Ignore(e)
    }
}
