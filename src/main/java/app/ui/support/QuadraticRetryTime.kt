/*
 * Exposes the quadratic backoff as a function value that fits delayProvider.
 */
package app.ui.support

/**
 * For example, attempt 3 gives 9000 ms, and attempt 8 is capped at 60000 ms.
 */
val QuadraticRetryTime: (Int) -> Long = ::quadraticRetryTimeMillis
