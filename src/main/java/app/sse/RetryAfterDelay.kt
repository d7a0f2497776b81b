package app.sse

import cq.l_2

private object RetryAfterDelay : (l_2<Throwable>) -> l_2<Long> {
  /**
   * Every upstream error triggers a retry three seconds later, without limit.
   */
  override fun invoke(errors: l_2<Throwable>) = errors.flatMap(DelayThreeSeconds)
}
