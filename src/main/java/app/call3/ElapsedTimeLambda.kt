/*
 * Subtracts the argument from the captured startTime, so 100 and 40 give 60.
 */
package app.call3

class ElapsedTimeLambda(
    val startTime: Long
) : (Long) -> Long {
    override fun invoke(t: Long): Long = startTime - t
}
