/*
 * Predicate that passes times of zero or more and rejects every negative value.
 */
package app.emergency5

internal object NonNegativeFilter : Function1<Long, Boolean> {
    override fun invoke(time: Long): Boolean = time >= 0L
}
