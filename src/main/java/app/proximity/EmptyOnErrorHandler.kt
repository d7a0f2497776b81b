package app.proximity

import cq.l_2

/**
 * Swallows any error in the buffered scan stream by ending it empty instead of failing.
 */
object EmptyOnErrorHandler : (Throwable) -> l_2<Nothing> {
    override fun invoke(error: Throwable): l_2<Nothing> = l_2.empty()
}
