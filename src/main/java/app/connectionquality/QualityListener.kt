package app.connectionquality

/**
 * Listener for measured latency.
 */
interface QualityListener {
  /**
   * Latency update.
   *
   * @param latency Currently measured ping time
   */
  fun onLatencyUpdate(latency: Long)
}
