/*
 * Keeps only the countdown values -1, 0 and -2, dropping every remaining-seconds value.
 */
package app.emergency5

internal object InvalidTimeValueFilter : (Long) -> Boolean {
    override fun invoke(p1: Long): Boolean {
        return p1 == -1L || p1 == 0L || p1 == -2L
    }
}
