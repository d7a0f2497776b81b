package app.emergency5

import cq.l_2
import java.util.concurrent.TimeUnit

/**
 * Any error is followed by a single emission after 5 seconds, whatever the error was.
 */
internal object RetryAfterDelay : Function1<Throwable, l_2<Long>> {
    override fun invoke(e: Throwable): l_2<Long> = l_2.timer(5L, TimeUnit.SECONDS)
}
