package com.norvivex.connectiongateway.retrofit.sse

import cq.l_2
import java.util.concurrent.TimeUnit

/**
 * Every failure waits a fixed 5 seconds before retrying, whatever the thrown error was.
 */
object RetryDelayLambda : (Throwable) -> l_2<Long> {
    override fun invoke(it: Throwable): l_2<Long> = l_2.timer(5, TimeUnit.SECONDS)
}
