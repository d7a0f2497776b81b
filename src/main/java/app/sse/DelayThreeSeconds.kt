package app.sse

import cq.l_2
import java.util.concurrent.TimeUnit

private object DelayThreeSeconds : (Throwable) -> l_2<Long> {
  /**
   * Each error maps to a one-shot three-second timer.
   */
  override fun invoke(it: Throwable) = l_2.timer(3L, TimeUnit.SECONDS)
}
