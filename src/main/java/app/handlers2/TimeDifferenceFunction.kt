/*
 * Subtracts the given number, cut to a Long, from the stored timestamp; for example, 1000 minus
 * 250.7 gives 750.
 */
package app.handlers2

class TimeDifferenceFunction(private val timestamp: Long) : (Number) -> Long {
    override fun invoke(p0: Number): Long = timestamp - p0.toLong()
}
